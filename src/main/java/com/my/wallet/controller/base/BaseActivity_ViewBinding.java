/*
 * Holds the bound screen until unbind clears it. A second unbind throws, so each binding can be
 * released once.
 */
package com.my.wallet.controller.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Base of the wallet screens' view bindings: holds the target until unbind.
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {

    protected T target;

    @UiThread
    public BaseActivity_ViewBinding(T target, View source) {
        this.target = target;
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
