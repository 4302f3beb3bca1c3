/*
 * Binds the settings layout's views to the fields of a PrivacyActivity, so the activity can use
 * them after its layout is inflated. Eight of the views get click listeners that all forward the
 * clicked View to the activity's single onClick, which chooses the action by view id. The other
 * views are looked up and stored as fields only. unbind clears every field and listener and throws
 * if called a second time.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class PrivacyActivity_ViewBinding<T extends PrivacyActivity> implements Unbinder {
  protected T target;

  /**
   * Each of the eight view fields holds one clickable view, so unbind can remove its listener
   * later.
   */
  private View tvPsdView;

  private View tvNewMsgView;

  private View tvBlackListView;

  private View tvFeedbackView;

  private View exitView;

  private View setLanguageView;

  private View aboutUsView;

  private View tvRootView;

  @UiThread
  public PrivacyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The three switches are stored without listeners; any toggle handling is set up by the
    // activity itself.
    target.isNotifaction = Utils.findRequiredViewAsType(source, R.id.is_notification, "field 'isNotifaction'", SwitchViewSuper.class);
    target.swIsVerify = Utils.findRequiredViewAsType(source, R.id.sw_is_verify, "field 'swIsVerify'", SwitchViewSuper.class);
    target.isFindByPhone = Utils.findRequiredViewAsType(source, R.id.is_find_by_phone, "field 'isFindByPhone'", SwitchViewSuper.class);
    // Throws if the id is missing from the layout, with a message naming both the field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.tv_psd, "field 'tv_psd' and method 'onClick'");
    target.tv_psd = Utils.castView(view, R.id.tv_psd, "field 'tv_psd'", TextView.class);
    tvPsdView = view;
    // The debouncing listener drops taps that follow each other too quickly, so one double tap
    // cannot open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "field 'tv_new_msg' and method 'onClick'");
    target.tv_new_msg = Utils.castView(view, R.id.tv_new_msg, "field 'tv_new_msg'", TextView.class);
    tvNewMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_black_list, "field 'tv_black_list' and method 'onClick'");
    target.tv_black_list = Utils.castView(view, R.id.tv_black_list, "field 'tv_black_list'", TextView.class);
    tvBlackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tv_feedback' and method 'onClick'");
    target.tv_feedback = Utils.castView(view, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "field 'exit' and method 'onClick'");
    target.exit = Utils.castView(view, R.id.exit, "field 'exit'", Button.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views are stored as fields only and get no click listener here.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'backImg'", LinearLayout.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_set_language, "field 'mTvSetLanguage' and method 'onClick'");
    target.mTvSetLanguage = Utils.castView(view, R.id.tv_set_language, "field 'mTvSetLanguage'", TextView.class);
    setLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about_us, "field 'll_about_us' and method 'onClick'");
    target.ll_about_us = Utils.castView(view, R.id.ll_about_us, "field 'll_about_us'", LinearLayout.class);
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mTvRedTip = Utils.findRequiredViewAsType(source, R.id.tv_red_tip, "field 'mTvRedTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_root, "field 'tv_root' and method 'onClick'");
    target.tv_root = Utils.castView(view, R.id.tv_root, "field 'tv_root'", TextView.class);
    tvRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeated call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isNotifaction = null;
    target.swIsVerify = null;
    target.isFindByPhone = null;
    target.tv_psd = null;
    target.tv_new_msg = null;
    target.tv_black_list = null;
    target.tv_feedback = null;
    target.exit = null;
    target.backImg = null;
    target.tv_tips = null;
    target.mTvSetLanguage = null;
    target.ll_about_us = null;
    target.mTvVersion = null;
    target.mTvRedTip = null;
    target.tv_root = null;

    // Each listener holds target, so each is removed before its view reference is dropped.
    tvPsdView.setOnClickListener(null);
    tvPsdView = null;
    tvNewMsgView.setOnClickListener(null);
    tvNewMsgView = null;
    tvBlackListView.setOnClickListener(null);
    tvBlackListView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    setLanguageView.setOnClickListener(null);
    setLanguageView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    tvRootView.setOnClickListener(null);
    tvRootView = null;

    this.target = null;
  }
}
