/*
 * Binds BindGoogleAuthActivity's fields and sends taps on the back area, copy text and open button
 * to the activity's onViewClicked, which tells them apart by view id. Each tap goes through a
 * ButterKnife DebouncingOnClickListener, which drops further clicks until the main thread has
 * processed the first. unbind nulls every bound field, then detaches the three listeners and drops
 * the views it kept for that.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BindGoogleAuthActivity_ViewBinding<T extends BindGoogleAuthActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * The clickable views are kept here only so unbind can remove their listeners afterwards.
     */
    private View backButtonView;
    private View copyButtonView, authOpenButtonView;

    @UiThread
    public BindGoogleAuthActivity_ViewBinding(final T activity, View source) {
        super(activity, source);
        activity.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
        activity.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        activity.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        // Each clickable view is first looked up as a plain View, so the same object can be cast
        // into the field and also take the listener. The message names both the field and the
        // handler if the id is missing.
        View backButton = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
        // castView fails if the view at this id is not a LinearLayout.
        activity.mPreVBack = Utils.castView(backButton, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
        backButtonView = backButton;
        // activity is final so this anonymous listener can capture it. The clicked view is
        // forwarded unchanged, so onViewClicked's switch on its id picks the action.
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mIvGoogleQrcode = Utils.findRequiredViewAsType(source, R.id.iv_google_qrcode, "field 'mIvGoogleQrcode'", ImageView.class);
        activity.mTvGoogleQrCodeText = Utils.findRequiredViewAsType(source, R.id.tvGoogleQrCodeText, "field 'mTvGoogleQrCodeText'", TextView.class);
        View copyButton = Utils.findRequiredView(source, R.id.tvCopy, "field 'mTvCopy' and method 'onViewClicked'");
        activity.mTvCopy = Utils.castView(copyButton, R.id.tvCopy, "field 'mTvCopy'", TextView.class);
        copyButtonView = copyButton;
        copyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        activity.mEtGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_google_code, "field 'mEtGoogleCode'", EditText.class);
        View authOpenButton = Utils.findRequiredView(source, R.id.tv_auth_open, "field 'mTvAuthOpen' and method 'onViewClicked'");
        activity.mTvAuthOpen = Utils.castView(authOpenButton, R.id.tv_auth_open, "field 'mTvAuthOpen'", TextView.class);
        authOpenButtonView = authOpenButton;
        authOpenButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), as in the other bindings, so the fields
        // below are cleared on the same activity.
        T target = this.target;
        super.unbind();
        target.mPreTvTitle = null;
        target.mIvBack = null;
        target.mTvTips = null;
        target.mPreVBack = null;
        target.mIvGoogleQrcode = null;
        target.mTvGoogleQrCodeText = null;
        target.mTvCopy = null;
        target.mEtGoogleCode = null;
        target.mTvAuthOpen = null;

        // Removing the listeners ends the views' references to the activity through them, before
        // the kept views themselves are dropped.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
        authOpenButtonView.setOnClickListener(null);
        authOpenButtonView = null;
    }
}
