/*
 * Connects MyWalletActivity's fields and click handler to the views of its inflated layout. The
 * constructor looks up each required view by id and casts it into the matching field. For the six
 * clickable ids it installs a debouncing listener that forwards the clicked view to
 * target.onClick, and it keeps those views here so unbind can detach them. unbind undoes all of
 * this and may be called only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * This and the other View fields are held only so unbind can remove their click listeners.
   */
  private View rechargeView;

  private View withdrawView;

  private View payandsendView;

  private View getmoneyView;

  private View finishView;

  private View rightView;

  @UiThread
  public MyWalletActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, using the quoted description in its message, if source has no
    // view with this id or the view is not a TextView.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    // recharge is both a field and a click source, so it is found once, then cast, then kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onClick'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", Button.class);
    rechargeView = view;
    // The debouncing listener ignores repeat clicks until the main thread re-enables it, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.withdraw, "field 'withdraw' and method 'onClick'");
    target.withdraw = Utils.castView(view, R.id.withdraw, "field 'withdraw'", Button.class);
    withdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.payandsend, "field 'payandsend' and method 'onClick'");
    target.payandsend = Utils.castView(view, R.id.payandsend, "field 'payandsend'", LinearLayout.class);
    payandsendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getmoney, "field 'getmoney' and method 'onClick'");
    target.getmoney = Utils.castView(view, R.id.getmoney, "field 'getmoney'", LinearLayout.class);
    getmoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearn1 = Utils.findRequiredViewAsType(source, R.id.linearn1, "field 'linearn1'", LinearLayout.class);
    target.activityMyWallet = Utils.findRequiredViewAsType(source, R.id.activity_my_wallet, "field 'activityMyWallet'", LinearLayout.class);
    target.image_wlallet = Utils.findRequiredViewAsType(source, R.id.image_wlallet, "field 'image_wlallet'", ImageView.class);
    // iv_finish and tv_right are click sources only, with no activity field, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onClick'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.money = null;
    target.recharge = null;
    target.withdraw = null;
    target.payandsend = null;
    target.getmoney = null;
    target.linearn1 = null;
    target.activityMyWallet = null;
    target.image_wlallet = null;

    // Removing each listener drops its reference to target, so these views no longer hold on to
    // the activity.
    rechargeView.setOnClickListener(null);
    rechargeView = null;
    withdrawView.setOnClickListener(null);
    withdrawView = null;
    payandsendView.setOnClickListener(null);
    payandsendView = null;
    getmoneyView.setOnClickListener(null);
    getmoneyView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
