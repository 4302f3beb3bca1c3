/*
 * Shows toasts using the context held by ContextHolder at construction; short messages reuse one
 * Toast instance, while long ones create a fresh Toast on each call.
 */
package com.yuyh.library.utils.toast;

import android.content.Context;
import android.widget.Toast;

import com.yuyh.library.ContextHolder;

/**
 * toast 工具
 *
 */
public class ToastUtil {
    private Context context;
    private Toast mToast;

    public ToastUtil() {
        context = ContextHolder.getContext();
    }

    public void showShort(String msg) {
        getReusableToast(msg, Toast.LENGTH_SHORT).show();
    }

    public void showLong(String msg) {
        createToast(msg, Toast.LENGTH_LONG).show();
    }

    /**
     * After the first call only the text is updated, so the duration given on that first call
     * stays in effect and repeated calls update one toast instead of creating new ones.
     */
    public Toast getReusableToast(String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, duration);
        } else {
            mToast.setText(text);
        }
        return mToast;
    }

    public Toast createToast(String text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
