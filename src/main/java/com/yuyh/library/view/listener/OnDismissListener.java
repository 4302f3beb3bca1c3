package com.yuyh.library.view.listener;

/**
 * 消失监听
 */
public interface OnDismissListener {

    /**
     * 消失回调
     */
    void onDismiss();
}
