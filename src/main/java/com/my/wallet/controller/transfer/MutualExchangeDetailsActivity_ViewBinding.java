/*
 * Binds MutualExchangeDetailsActivity's fields to views in its layout and sends clicks on the back
 * view to the activity's onViewClicked(View). Every other bound view is display only. The
 * constructor fills the fields once on the UI thread. unbind() nulls them and detaches the single
 * listener, so it may run only once.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class MutualExchangeDetailsActivity_ViewBinding<T extends MutualExchangeDetailsActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind() can remove its click listener.
   */
  private View preVBackView;

  @UiThread
  public MutualExchangeDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
    // Found untyped and then cast, so the same view fills mPreVBack and gets the listener. A
    // missing id, or a view that is not a LinearLayout, throws IllegalStateException naming the
    // field.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
    target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    preVBackView = view;
    // The debouncing listener drops a click that arrives before it re-enables itself, so a quick
    // double tap calls onViewClicked, and hence finish(), only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Every remaining field is looked up and type-checked in one call, failing the same way if its
    // view is absent or of another type.
    target.iv_statu_icon = Utils.findRequiredViewAsType(source, R.id.iv_statu_icon, "field 'iv_statu_icon'", ImageView.class);
    target.tv_wait_transfer = Utils.findRequiredViewAsType(source, R.id.tv_wait_transfer, "field 'tv_wait_transfer'", TextView.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.llMoney, "field 'llMoney'", LinearLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'tvCurrency'", TextView.class);
    target.tv_warn_up = Utils.findRequiredViewAsType(source, R.id.tv_warn_up, "field 'tv_warn_up'", TextView.class);
    target.llTransferAccounts = Utils.findRequiredViewAsType(source, R.id.llTransferAccounts, "field 'llTransferAccounts'", LinearLayout.class);
    target.tvCurrency1 = Utils.findRequiredViewAsType(source, R.id.tvCurrency1, "field 'tvCurrency1'", TextView.class);
    target.tvCurrency2 = Utils.findRequiredViewAsType(source, R.id.tvCurrency2, "field 'tvCurrency2'", TextView.class);
    target.tvQuota1 = Utils.findRequiredViewAsType(source, R.id.tvQuota1, "field 'tvQuota1'", TextView.class);
    target.tvQuota2 = Utils.findRequiredViewAsType(source, R.id.tvQuota2, "field 'tvQuota2'", TextView.class);
    target.tv_confirm_transfer = Utils.findRequiredViewAsType(source, R.id.tv_confirm_transfer, "field 'tv_confirm_transfer'", TextView.class);
    target.tv_warn_down = Utils.findRequiredViewAsType(source, R.id.tv_warn_down, "field 'tv_warn_down'", TextView.class);
    target.tv_transfer_confirm_time = Utils.findRequiredViewAsType(source, R.id.tv_transfer_confirm_time, "field 'tv_transfer_confirm_time'", TextView.class);
    target.tv_transfer_create_time = Utils.findRequiredViewAsType(source, R.id.tv_transfer_create_time, "field 'tv_transfer_create_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so the fields below can still be
    // cleared through it.
    MutualExchangeDetailsActivity target = this.target;
    super.unbind();

    target.mPreTvTitle = null;
    target.mPreVBack = null;
    target.iv_statu_icon = null;
    target.tv_wait_transfer = null;
    target.llMoney = null;
    target.tvMoney = null;
    target.tvCurrency = null;
    target.tv_warn_up = null;
    target.llTransferAccounts = null;
    target.tvCurrency1 = null;
    target.tvCurrency2 = null;
    target.tvQuota1 = null;
    target.tvQuota2 = null;
    target.tv_confirm_transfer = null;
    target.tv_warn_down = null;
    target.tv_transfer_confirm_time = null;
    target.tv_transfer_create_time = null;

    // Detaching the listener stops the back view from reaching the activity after unbinding. On a
    // repeated unbind() call, preVBackView is already null and this line throws
    // NullPointerException.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
  }
}
