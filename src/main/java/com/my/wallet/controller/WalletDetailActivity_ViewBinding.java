/*
 * Binds the wallet detail activity's fields to views found by id in the inflated layout, after the
 * base binding's own setup. Every lookup is required, so a layout lacking one of these ids makes
 * binding fail rather than leave a field null. The typed lookups cast to TextView, ImageView or
 * LinearLayout as the fields declare, and the text labels name each field in that failure. unbind
 * calls the base unbind first and then nulls every field set here, so the activity stops holding
 * the views.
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

public class WalletDetailActivity_ViewBinding<T extends WalletDetailActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public WalletDetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvMoneyAddress = Utils.findRequiredViewAsType(source, R.id.tvMoneyAddress, "field 'tvMoneyAddress'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    // Bound untyped to match their View fields; the activity only sets their visibility and click
    // listeners.
    target.tvTopup = Utils.findRequiredView(source, R.id.tv_topup, "field 'tvTopup'");
    target.tvWithdraw = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw'");
    target.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
    target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", TextView.class);
    target.mTvCoinName = Utils.findRequiredViewAsType(source, R.id.tv_coin_name, "field 'mTvCoinName'", TextView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind() so the fields can still be cleared through it
    // afterwards.
    T target = this.target;

    super.unbind();
    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.tvMoney = null;
    target.tvMoneyAddress = null;
    target.tvCopy = null;
    target.tvTopup = null;
    target.tvWithdraw = null;
    target.mIvCoinIcon = null;
    target.mOk = null;
    target.mTvCoinName = null;
    target.mLinearLayout = null;
  }
}
