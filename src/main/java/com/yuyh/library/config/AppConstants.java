/*
 * Static values computed once, when the class is first used; ICON_SIZE_PX reads ContextHolder, so
 * ContextHolder.init must run before then (density 2.625 gives 131 px after truncation).
 */
package com.yuyh.library.config;

import android.os.Environment;

import com.yuyh.library.ContextHolder;

public class AppConstants {

    /*文件下载路径*/
    public final static String DOWNLOAD_PATH              = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/download";

    /*50dp对应的像素值*/
    public final static int    ICON_SIZE_PX               = (int) (50 * ContextHolder.getContext().getResources().getDisplayMetrics().density);

}
