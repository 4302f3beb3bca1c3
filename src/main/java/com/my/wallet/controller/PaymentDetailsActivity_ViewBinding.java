/*
 * Connects PaymentDetailsActivity's fields and click handler to its layout. Each id is looked up
 * in source and assigned, and the back and confirm views get DebouncingOnClickListener wrappers
 * that forward to onViewClicked. Utils.findRequiredView throws if an id is missing, so every id
 * here must exist in activity_payment_details. unbind nulls the fields after the base class
 * unbinds, then detaches both listeners.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class PaymentDetailsActivity_ViewBinding<T extends PaymentDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept separately so unbind can still remove the listener after the activity's field has been
   * nulled.
   */
  private View backClickTarget;

  private View confirmClickTarget;

  @UiThread
  public PaymentDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    View view;
    // One lookup feeds the field, the stored click target and the listener. The description names
    // onViewClicked as well, for the error message.
    target.backView = view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method 'onViewClicked'");
    backClickTarget = view;
    // The debouncing wrapper drops rapid repeat taps, so a quick double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.mIvStatuIcon = Utils.findRequiredViewAsType(source, R.id.iv_statu_icon, "field 'mIvStatuIcon'", ImageView.class);
    target.mTvWaitTransfer = Utils.findRequiredViewAsType(source, R.id.tv_wait_transfer, "field 'mTvWaitTransfer'", TextView.class);
    target.mTvWarnUp = Utils.findRequiredViewAsType(source, R.id.tv_warn_up, "field 'mTvWarnUp'", TextView.class);
    // Looked up as a plain View, then cast with castView, so one instance serves as both the
    // TextView field and the listener target.
    view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "field 'mTvConfirmTransfer' and method 'onViewClicked'");
    target.mTvConfirmTransfer = Utils.castView(view, R.id.tv_confirm_transfer, "field 'mTvConfirmTransfer'", TextView.class);
    confirmClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWarnDown = Utils.findRequiredViewAsType(source, R.id.tv_warn_down, "field 'mTvWarnDown'", TextView.class);
    target.mTvTransferConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_confirm_time, "field 'mTvTransferConfirmTime'", TextView.class);
    target.mTvTransferCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_create_time, "field 'mTvTransferCreateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentDetailsActivity target = (PaymentDetailsActivity) this.target;
    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.tvCurrency = null;
    target.tvMoney = null;
    target.mIvStatuIcon = null;
    target.mTvWaitTransfer = null;
    target.mTvWarnUp = null;
    target.mTvConfirmTransfer = null;
    target.mTvWarnDown = null;
    target.mTvTransferConfirmTime = null;
    target.mTvTransferCreateTime = null;

    // Listeners are cleared through the saved targets, because the matching activity fields were
    // already nulled above.
    backClickTarget.setOnClickListener(null);
    backClickTarget = null;
    confirmClickTarget.setOnClickListener(null);
    confirmClickTarget = null;
  }
}
