/*
 * Single-method callback for reporting a refresh.
 */
package com.yuyh.library.view.listener;

/**
 * description: 刷新监听
 */
public interface OnRefreshListener {

    void onRefresh();
}
