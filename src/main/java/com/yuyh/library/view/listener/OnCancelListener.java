/*
 * Single-method callback for reporting a cancellation.
 */
package com.yuyh.library.view.listener;

/**
 * description: 取消监听
 */
public interface OnCancelListener {

    void onCancel();
}
