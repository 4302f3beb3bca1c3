/*
 * Binds OTCWebViewActivity's views from the inflated layout. Each required view is looked up by id
 * and assigned to the activity's field, and the lookup throws if the id is absent. The back, close
 * and right views send their clicks to onViewClicked through debouncing listeners. The binding
 * keeps those three clicked views so that unbind can remove their listeners after clearing the
 * activity's fields.
 */
package com.my.otc;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class OTCWebViewActivity_ViewBinding<T extends OTCWebViewActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept separately from the activity's fields so listeners can still be removed after those
     * fields are nulled.
     */
    private View viewPreVBack;
    private View viewLlClose;
    private View viewLlRight;

    @UiThread
    public OTCWebViewActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
        View view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        // The uncast view goes to the listener field, and the LinearLayout cast of it goes into
        // the activity.
        target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        this.viewPreVBack = view;
        // All three clickable views share one handler, so onViewClicked has to tell them apart by
        // the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
        target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        this.viewLlClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'onViewClicked'");
        target.llRight = Utils.castView(view, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        this.viewLlRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // The base binding releases its own fields before this one clears the activity's views.
        super.unbind();
        t.preTvTitle = null;
        t.tab = null;
        t.preVBack = null;
        t.llClose = null;
        t.llRight = null;
        t.mLinearLayout = null;
        // Listeners are removed through the saved views, because the activity's references were
        // set to null just above.
        this.viewPreVBack.setOnClickListener(null);
        this.viewPreVBack = null;
        this.viewLlClose.setOnClickListener(null);
        this.viewLlClose = null;
        this.viewLlRight.setOnClickListener(null);
        this.viewLlRight = null;
    }
}
