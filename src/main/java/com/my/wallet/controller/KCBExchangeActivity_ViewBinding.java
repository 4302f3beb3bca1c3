/*
 * ButterKnife binding for KCBExchangeActivity. The constructor looks up each annotated view by id
 * in the source view and assigns it to the matching activity field, and unbind clears those fields
 * so the activity stops holding views. findRequiredViewAsType throws if an id is absent or has
 * another type, and the quoted field name appears in the message.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class KCBExchangeActivity_ViewBinding<T extends KCBExchangeActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public KCBExchangeActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvAboutKcb = Utils.findRequiredViewAsType(source, R.id.tv_about_kcb, "field 'mTvAboutKcb'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mPreVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the base unbind runs, so the clearing below works on the same
        // activity.
        T target = this.target;

        super.unbind();

        target.mPreTvTitle = null;
        target.mTvTips = null;
        target.mTvAboutKcb = null;
        target.mIvBack = null;
        target.mPreVBack = null;
    }
}
