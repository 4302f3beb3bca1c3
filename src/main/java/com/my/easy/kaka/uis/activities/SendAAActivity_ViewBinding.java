/*
 * Connects the split-bill screen's views to SendAAActivity's fields and sends taps on the back bar
 * and the confirm button to its onViewClicked. The constructor looks up each view by id in source
 * and fails if one is missing or has the wrong type. unbind later clears every field and listener
 * that the constructor set. The constructor must run before the activity touches its view fields,
 * and unbind may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.yuyh.library.view.image.CircleImageView;

/**
 * View binding for SendAAActivity.
 */
public class SendAAActivity_ViewBinding <T extends SendAAActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listeners installed here; the target's own fields
     * are nulled separately.
     */
    private View preVBackView;
    private View sureBtView;

    @UiThread
    public SendAAActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        preVBackView = view;
        // DebouncingOnClickListener lets one tap through and ignores taps that arrive right after
        // it, so a quick double tap on confirm does not deliver the result twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvDiscribe = Utils.findRequiredViewAsType(source, R.id.tv_discribe, "field 'tvDiscribe'", TextView.class);
        target.edNums = Utils.findRequiredViewAsType(source, R.id.ed_nums, "field 'edNums'", EditText.class);
        target.edMoney = Utils.findRequiredViewAsType(source, R.id.ed_money, "field 'edMoney'", EditText.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'edContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sure_bt, "field 'sureBt' and method 'onViewClicked'");
        target.sureBt = Utils.castView(view, R.id.sure_bt, "field 'sureBt'", Button.class);
        sureBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAmtMoney = Utils.findRequiredViewAsType(source, R.id.tv_amtmoney, "field 'tvAmtMoney'", TextView.class);
        target.tvAmtNums = Utils.findRequiredViewAsType(source, R.id.tv_amtnums, "field 'tvAmtNums'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind fails fast here instead of touching fields that are already null.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        t.preVBack = null;
        t.imgIcon = null;
        t.tvName = null;
        t.tvDiscribe = null;
        t.edNums = null;
        t.edMoney = null;
        t.edContent = null;
        t.sureBt = null;
        t.tvAmtMoney = null;
        t.tvAmtNums = null;

        // Removing the listeners drops their references to the activity, so the views stop holding
        // it once unbind returns.
        preVBackView.setOnClickListener(null);
        preVBackView = null;
        sureBtView.setOnClickListener(null);
        sureBtView = null;

        this.target = null;
    }
}
