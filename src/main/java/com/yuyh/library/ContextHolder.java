/*
 * Holds one process-wide Context set by init, together with the thread init ran on; getContext
 * returns null until init has been called.
 */
package com.yuyh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 保存全局Context与初始化时所在线程
 */
public class ContextHolder {

    private static Context mContext;

    private static Handler sHandler = new Handler(Looper.getMainLooper());

    private static Thread mainThread;

    public static void init(Context context) {
        mContext = context;
        mainThread = Thread.currentThread();
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return mContext;
    }
}
