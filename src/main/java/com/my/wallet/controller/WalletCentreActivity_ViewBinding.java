/*
 * Binds the wallet centre activity's fields to views found by id in the inflated layout, after the
 * base binding has done its own setup. Each lookup is a required one, so a layout missing any of
 * these ids makes binding fail instead of leaving a field null. The typed lookups also cast to
 * TextView, ImageView or LinearLayout as the fields declare. unbind runs the base unbind and then
 * clears every field set here, so the activity no longer references the views.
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

public class WalletCentreActivity_ViewBinding<T extends WalletCentreActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public WalletCentreActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.rlBill = Utils.findRequiredView(source, R.id.rl_bill, "field 'rlBill'");
    target.rlPayManage = Utils.findRequiredView(source, R.id.rl_pay_manage, "field 'rlPayManage'");
    target.mTvCurrentCurrency = Utils.findRequiredViewAsType(source, R.id.tv_current_currency, "field 'mTvCurrentCurrency'", TextView.class);
    target.mLlCurrentCurrency = Utils.findRequiredViewAsType(source, R.id.ll_current_currency, "field 'mLlCurrentCurrency'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() so the fields can still be cleared
    // through it afterwards.
    T target = this.target;

    super.unbind();
    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.rlBill = null;
    target.rlPayManage = null;
    target.mTvCurrentCurrency = null;
    target.mLlCurrentCurrency = null;
  }
}
