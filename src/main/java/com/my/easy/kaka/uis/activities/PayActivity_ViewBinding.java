/*
 * Binds PayActivity's ten view fields from its layout and sends back-button and confirm-button
 * clicks to onViewClicked through debouncing listeners. The constructor stores the target and
 * keeps the two clicked views, which unbind needs to detach their listeners. unbind nulls every
 * field, detaches both listeners and clears target, so a second call throws IllegalStateException.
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

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener set on this view.
   */
  private View backClickView;

  private View sureClickView;

  @UiThread
  public PayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description text names the field and method
    // for that error.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on the confirm button
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'tvTitle'", TextView.class);
    target.tvdiscrible = Utils.findRequiredViewAsType(source, R.id.tvdiscrible, "field 'tvdiscrible'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAmout = Utils.findRequiredViewAsType(source, R.id.tv_amout, "field 'tvAmout'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvPayorGet = Utils.findRequiredViewAsType(source, R.id.tv_payorget, "field 'tvPayorGet'", TextView.class);
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The guard turns a second unbind into an IllegalStateException instead of a
    // NullPointerException on the click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.imgIcon = null;
    target.tvTitle = null;
    target.tvdiscrible = null;
    target.btSure = null;
    target.tvAmout = null;
    target.tvBalance = null;
    target.tvPayorGet = null;
    target.view1 = null;
    target.view2 = null;

    // Detaching the listeners drops their hold on target before the references are nulled.
    backClickView.setOnClickListener(null);
    backClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
