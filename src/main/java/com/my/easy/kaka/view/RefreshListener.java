/*
 * Listener contract with two no-argument callbacks, one for refresh and one for reload.
 */
package com.my.easy.kaka.view;

public interface RefreshListener {
    void onRefresh();
    void onReload();
}
