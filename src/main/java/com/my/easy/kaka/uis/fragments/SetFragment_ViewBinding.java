/*
 * ButterKnife binding for SetFragment. The constructor looks up five clickable rows and seven
 * display views by id, casting each one and storing it in the fragment. If any id is missing or
 * has the wrong type, it throws with the quoted field text. Each row also gets a debounced
 * listener that calls target.onClick(v), and the fragment's switch on v.getId() picks the action.
 * unbind nulls all twelve fields, detaches the five listeners and marks the binding cleared. A
 * second unbind throws IllegalStateException.
 */
package com.my.easy.kaka.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SetFragment_ViewBinding<T extends SetFragment> implements Unbinder {
  protected T target;

  /**
   * The five row views are kept here so unbind can detach their listeners even after the fragment
   * fields are nulled.
   */
  private View personalInfoView;

  private View myWalletView;

  private View colactionView;

  private View circleLayoutView;

  private View privacyView;


  @UiThread
  public SetFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup says which binding
    // needed the id.
    view = Utils.findRequiredView(source, R.id.personal_info, "field 'personal_info' and method 'onClick'");
    target.personal_info = Utils.castView(view, R.id.personal_info, "field 'personal_info'", LinearLayout.class);
    personalInfoView = view;
    // The debouncing listener drops further clicks until the main thread runs its pending reset,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_wallet, "field 'myWallet' and method 'onClick'");
    target.myWallet = Utils.castView(view, R.id.my_wallet, "field 'myWallet'", LinearLayout.class);
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.colaction_layout, "field 'colaction' and method 'onClick'");
    target.colaction = Utils.castView(view, R.id.colaction_layout, "field 'colaction'", LinearLayout.class);
    colactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.circle_layout, "field 'circle_layout' and method 'onClick'");
    target.circle_layout = Utils.castView(view, R.id.circle_layout, "field 'circle_layout'", LinearLayout.class);
    circleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onClick'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", LinearLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views only display data and get no listeners.
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    target.userIdText = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userIdText'", TextView.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.realNameApprove = Utils.findRequiredViewAsType(source, R.id.real_name_approve, "field 'realNameApprove'", LinearLayout.class);
    target.linearNick = Utils.findRequiredViewAsType(source, R.id.linear_nick, "field 'linearNick'", LinearLayout.class);
    target.tvisauth = Utils.findRequiredViewAsType(source, R.id.tv_isauth, "field 'tvisauth'", TextView.class);
    target.iv_root = Utils.findRequiredViewAsType(source, R.id.iv_root, "field 'iv_root'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this guard rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personal_info = null;
    target.myWallet = null;
    target.colaction = null;
    target.circle_layout = null;
    target.privacy = null;
    target.nick = null;
    target.userIdText = null;
    target.headImage = null;
    target.realNameApprove = null;
    target.linearNick = null;
    target.tvisauth = null;
    target.iv_root = null;

    // Each listener is removed before the reference is dropped, so the views stop pointing at the
    // fragment through the binding.
    personalInfoView.setOnClickListener(null);
    personalInfoView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    colactionView.setOnClickListener(null);
    colactionView = null;
    circleLayoutView.setOnClickListener(null);
    circleLayoutView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;

    this.target = null;
  }
}
