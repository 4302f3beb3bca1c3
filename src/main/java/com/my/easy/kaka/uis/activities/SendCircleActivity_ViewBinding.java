/*
 * Connects SendCircleActivity's back bar, title, publish label and text field to its fields, and
 * sends taps on the back bar to onViewClicked. Each lookup throws if the id is absent or the view
 * has another type. The grid is not bound here; the activity finds it itself in initView. unbind
 * nulls the same four fields, detaches the back-bar listener and throws if called a second time.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

/**
 * View binding for SendCircleActivity.
 */
public class SendCircleActivity_ViewBinding<T extends SendCircleActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the back-bar listener.
     */
    private View preVBackView;

    @UiThread
    public SendCircleActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        preVBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'editText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.preVBack = null;
        t.preTvTitle = null;
        t.ok = null;
        t.editText = null;

        preVBackView.setOnClickListener(null);
        preVBackView = null;

        this.target = null;
    }
}
