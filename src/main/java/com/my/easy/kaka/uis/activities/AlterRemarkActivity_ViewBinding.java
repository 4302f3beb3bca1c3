/*
 * Wires the views of an AlterRemarkActivity to its fields and routes three of those views' clicks
 * to its onClick method. The constructor finds each view in the given source view, assigns it to
 * the matching field on the target, and attaches a debouncing click listener to the back, ok and
 * clear views. unbind reverses this: it nulls the fields, detaches the listeners and drops the
 * target. A second call to unbind throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AlterRemarkActivity_ViewBinding<T extends AlterRemarkActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well as on the target so that unbind can still reach them
   * to remove their listeners after the target's fields are nulled.
   */
  private View preBackView;

  private View okView;

  private View clearView;

  @UiThread
  public AlterRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so a layout change surfaces here at bind time.
    target.alterEdit = Utils.findRequiredViewAsType(source, R.id.alter_edit, "field 'alterEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preBack' and method 'onClick'");
    target.preBack = Utils.castView(view, R.id.pre_v_back, "field 'preBack'", LinearLayout.class);
    preBackView = view;
    // The back, ok and clear views all call the same target.onClick, so that method must branch on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_set_tips = Utils.findRequiredViewAsType(source, R.id.tv_set_tips, "field 'tv_set_tips'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alterEdit = null;
    target.preBack = null;
    target.tvTips = null;
    target.title = null;
    target.ok = null;
    target.clear = null;
    target.tv_set_tips = null;
    target.tv_bottom = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    preBackView.setOnClickListener(null);
    preBackView = null;
    okView.setOnClickListener(null);
    okView = null;
    clearView.setOnClickListener(null);
    clearView = null;

    this.target = null;
  }
}
