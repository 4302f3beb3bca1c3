/*
 * Binds the recharge type screen's views and clicks. Both rows and the next button route taps to
 * target.onClick through debouncing listeners, and the two checkboxes are bound as plain fields.
 * unbind clears the fields and listeners, and a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SelectRechargeTypeActivity_ViewBinding<T extends SelectRechargeTypeActivity> implements Unbinder {
  protected T target;

  private View viewLinearMainland;

  private View viewLinearOverseas;

  /**
   * Held so unbind can detach the next button's listener.
   */
  private View viewNext;

  @UiThread
  public SelectRechargeTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.linear_mainland, "field 'linearMainland' and method 'onClick'");
    target.linearMainland = Utils.castView(view, R.id.linear_mainland, "field 'linearMainland'", LinearLayout.class);
    viewLinearMainland = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_overseas, "field 'linearOverseas' and method 'onClick'");
    target.linearOverseas = Utils.castView(view, R.id.linear_overseas, "field 'linearOverseas'", LinearLayout.class);
    viewLinearOverseas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkboxes get no click listener here; the activity sets their change listeners in
    // initView.
    target.mainland = Utils.findRequiredViewAsType(source, R.id.mainland, "field 'mainland'", CheckBox.class);
    target.overseas = Utils.findRequiredViewAsType(source, R.id.overseas, "field 'overseas'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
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
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linearMainland = null;
    target.linearOverseas = null;
    target.mainland = null;
    target.overseas = null;
    target.next = null;

    // Each stored view has its listener removed and is then dropped, in the same order they were
    // bound.
    viewLinearMainland.setOnClickListener(null);
    viewLinearMainland = null;
    viewLinearOverseas.setOnClickListener(null);
    viewLinearOverseas = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
