/*
 * Binds PhoneConstantActivity's three RelativeLayout rows to its fields and wires five views to
 * the activity's onClick(View): those rows plus the back and search views. It follows the same
 * pattern of required lookup, debounced listener and one-time unbind. All five listeners forward
 * to one method, which picks its action by view id.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class PhoneConstantActivity_ViewBinding<T extends PhoneConstantActivity> implements Unbinder {
  protected T target;

  private View rlScanView;

  private View rlPhoneView;

  private View rlCodeView;

  private View preVBackView;

  private View llSearchView;

  @UiThread
  public PhoneConstantActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming 'rl_scan' in its message, if the layout lacks this id; the view
    // both fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_scan, "field 'rl_scan' and method 'onClick'");
    target.rl_scan = Utils.castView(view, R.id.rl_scan, "field 'rl_scan'", RelativeLayout.class);
    rlScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'rl_phone' and method 'onClick'");
    target.rl_phone = Utils.castView(view, R.id.rl_phone, "field 'rl_phone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code, "field 'rl_code' and method 'onClick'");
    target.rl_code = Utils.castView(view, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    rlCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // pre_v_back and ll_search have no fields in the activity, so they are held only here, for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onClick'");
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onClick'");
    llSearchView = view;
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
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rl_scan = null;
    target.rl_phone = null;
    target.rl_code = null;

    // Removing each listener drops the anonymous listener that captured target, so the views no
    // longer reach the activity.
    rlScanView.setOnClickListener(null);
    rlScanView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlCodeView.setOnClickListener(null);
    rlCodeView = null;
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;

    this.target = null;
  }
}
