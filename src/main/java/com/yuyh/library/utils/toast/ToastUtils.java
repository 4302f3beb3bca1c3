/*
 * Holds one ToastUtil built by init, which first stores the application context in ContextHolder
 * if none is held; show ignores calls before init and null messages.
 */
package com.yuyh.library.utils.toast;

import android.content.Context;

import com.yuyh.library.ContextHolder;

/**
 * Static toasts over one shared ToastUtil.
 */
public class ToastUtils {

    private static ToastUtil toastUtil;

    public static void init(Context context) {
        if (ContextHolder.getContext() == null) {
            ContextHolder.init(context.getApplicationContext());
        }
        toastUtil = new ToastUtil();
    }

    public static void show(String msg) {
        if (toastUtil == null || msg == null) {
            return;
        }
        toastUtil.showShort(msg);
    }
}
