/*
 * ButterKnife binder for NewsDetailActivity. The constructor finds each annotated view in source,
 * casts it to its field type and stores it on the target. It also routes pre_v_back's clicks to
 * target.onViewClicked through a debouncing listener. unbind undoes this by nulling every field,
 * removing that listener and dropping the target, so it works only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.GraidentTextView;
import com.my.easy.kaka.view.MyWebView;

public class NewsDetailActivity_ViewBinding<T extends NewsDetailActivity> implements Unbinder {
    protected T target;
    /**
     * Kept here so unbind can remove the click listener it set, even after the target's field has
     * been nulled.
     */
    private View preVBackView;

    @UiThread
    public NewsDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string only goes into the error message raised when the id is missing or
        // the view has another type.
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        preVBackView = view;
        // DebouncingOnClickListener drops a tap that arrives right after one it has just handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
        target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", MyWebView.class);
        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.isloading, "field 'tvLoading'", GraidentTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, because the first call already cleared
        // everything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.preVBack = null;
        target.preTvTitle = null;
        target.edittext = null;
        target.right = null;
        target.ok = null;
        target.webview = null;
        target.tvLoading = null;
        target.tvTitle = null;

        preVBackView.setOnClickListener(null);
        preVBackView = null;

        this.target = null;
    }
}
