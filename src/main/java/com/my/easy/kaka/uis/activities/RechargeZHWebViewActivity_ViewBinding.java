/*
 * Binds RechargeZHWebViewActivity's single webview field to the view with id recharge_web_view and
 * clears it on unbind; a second unbind throws IllegalStateException.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class RechargeZHWebViewActivity_ViewBinding<T extends RechargeZHWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RechargeZHWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookup: the inflated layout must contain recharge_web_view as a WebView, or
        // binding throws with the field named.
        target.webview = Utils.findRequiredViewAsType(source, R.id.recharge_web_view, "field 'webview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;

        this.target = null;
    }
}
