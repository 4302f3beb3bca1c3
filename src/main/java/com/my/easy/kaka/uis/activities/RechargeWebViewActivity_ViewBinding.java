/*
 * Binds RechargeWebViewActivity's webview, title, icon and right-container fields to views under a
 * layout root and clears them on unbind. Each lookup requires the view by id and class. A second
 * unbind throws IllegalStateException.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.LoadingWebView;

public class RechargeWebViewActivity_ViewBinding<T extends RechargeWebViewActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RechargeWebViewActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookup: the layout must contain this id as a LoadingWebView, or binding throws
        // with the field named.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", LoadingWebView.class);
        target.pre_tv_title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'pre_tv_title'", TextView.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
        target.ll_right = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'll_right'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a repeated unbind, since the fields were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.webview = null;
        target.pre_tv_title = null;
        target.right = null;
        target.ll_right = null;

        this.target = null;
    }
}
