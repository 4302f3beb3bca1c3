/*
 * Connects PhoneUserDetailsActivity's annotated fields to views inside a root view. The
 * constructor looks up each required id, casts it, stores it on the target, and routes clicks on
 * the invite button to target.onClick. unbind reverses this by clearing every field and the
 * listener, and it can run only once per binder.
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

public class PhoneUserDetailsActivity_ViewBinding<T extends PhoneUserDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still remove the click listener after target.yaoqing has been
   * cleared.
   */
  private View yaoqingView;

  @UiThread
  public PhoneUserDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.weikai = Utils.findRequiredViewAsType(source, R.id.weikai, "field 'weikai'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yaoqing, "field 'yaoqing' and method 'onClick'");
    target.yaoqing = Utils.castView(view, R.id.yaoqing, "field 'yaoqing'", Button.class);
    yaoqingView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, then hands the
    // accepted click to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pre_v_back = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head = null;
    target.name = null;
    target.number = null;
    target.weikai = null;
    target.yaoqing = null;
    target.pre_v_back = null;

    // Removing the listener drops the anonymous listener's reference to target.
    yaoqingView.setOnClickListener(null);
    yaoqingView = null;
    this.target = null;
  }
}
