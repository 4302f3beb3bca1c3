/*
 * Fills PasswordInputDialog's ten view fields from a source view by resource id, checking each
 * view's type. unbind clears them and the stored target, so each binding instance can be unbound
 * once.
 */
package com.my.wallet.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.views.PwdEditTex;

public class PasswordInputDialog_ViewBinding<T extends PasswordInputDialog> implements Unbinder {

    protected T target;

    /**
     * Must run on the UI thread, because it looks up views in the inflated hierarchy.
     */
    @UiThread
    public PasswordInputDialog_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing or the
        // view has another type, so a layout without any of these ten ids fails here.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        // The field must resolve to a PwdEditTex; the dialog wires its input-finish listener
        // through this reference.
        target.et_pay_password = Utils.findRequiredViewAsType(source, R.id.et_pay_password, "field 'et_pay_password'", PwdEditTex.class);
        target.tvTipsWord = Utils.findRequiredViewAsType(source, R.id.tvTipsWord, "field 'tvTipsWord'", TextView.class);
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLlLoading'", LinearLayout.class);
        target.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
        target.mTvForgetPsw = Utils.findRequiredViewAsType(source, R.id.tv_forget_psw, "field 'mTvForgetPsw'", TextView.class);
        target.mFlTips = Utils.findRequiredViewAsType(source, R.id.fl_tips, "field 'mFlTips'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every reference drops the binding's hold on the dialog's views.
        target.ivClose = null;
        target.tvState = null;
        target.tvCurrency = null;
        target.tvMoney = null;
        target.et_pay_password = null;
        target.tvTipsWord = null;
        target.mLlLoading = null;
        target.mIvCoinIcon = null;
        target.mTvForgetPsw = null;
        target.mFlTips = null;

        // After this, the binding no longer refers to the dialog.
        this.target = null;
    }

}
