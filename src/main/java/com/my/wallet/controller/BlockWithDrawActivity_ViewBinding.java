/*
 * Binds the withdrawal screen's views from the inflated layout into the activity's fields: the
 * shared header, the amount and address inputs, the scan icon, the balance, fee and tip labels,
 * and the confirm text. Each lookup is a required one, so a missing id or a view of another type
 * throws at bind time with the quoted field name. unbind nulls every field set here.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BlockWithDrawActivity_ViewBinding<T extends BlockWithDrawActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BlockWithDrawActivity_ViewBinding(T target, View source) {
    super(target, source);

    // backView and ivBack are taken as plain View with no type check, unlike the other fields.
    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    // etMoneyNumber and etAcceptAddress are the only fields checked as EditText. Every other field
    // after the header is a TextView or an ImageView.
    target.etMoneyNumber = Utils.findRequiredViewAsType(source, R.id.etMoneyNumber, "field 'etMoneyNumber'", EditText.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvCashWithdrawalTips = Utils.findRequiredViewAsType(source, R.id.tvCashWithdrawalTips, "field 'tvCashWithdrawalTips'", TextView.class);
    target.etAcceptAddress = Utils.findRequiredViewAsType(source, R.id.etAcceptAddress, "field 'etAcceptAddress'", EditText.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tvServiceCharge, "field 'tvServiceCharge'", TextView.class);
    target.tvAddressTips = Utils.findRequiredViewAsType(source, R.id.tvAddressTips, "field 'tvAddressTips'", TextView.class);
    target.tvCashWithdrawal = Utils.findRequiredViewAsType(source, R.id.tvCashWithdrawal, "field 'tvCashWithdrawal'", TextView.class);
    target.mIvIconBtc = Utils.findRequiredViewAsType(source, R.id.iv_icon_btc, "field 'mIvIconBtc'", ImageView.class);
    target.mTvAccountAmount = Utils.findRequiredViewAsType(source, R.id.tv_account_amount, "field 'mTvAccountAmount'", TextView.class);
    target.tvArriveName = Utils.findRequiredViewAsType(source, R.id.tvArriveName, "field 'tvArriveName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local before super.unbind() keeps the field clearing below independent
    // of the base binding's state.
    T target = this.target;

    // The base binding is released before this screen's own fields are nulled.
    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.etMoneyNumber = null;
    target.tvCurrency = null;
    target.tvBalance = null;
    target.tvCashWithdrawalTips = null;
    target.etAcceptAddress = null;
    target.ivScan = null;
    target.tvServiceCharge = null;
    target.tvAddressTips = null;
    target.tvCashWithdrawal = null;
    target.mIvIconBtc = null;
    target.mTvAccountAmount = null;
    target.tvArriveName = null;
  }
}
