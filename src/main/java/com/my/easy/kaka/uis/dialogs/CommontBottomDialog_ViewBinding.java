/*
 * Binds CommontBottomDialog for ButterKnife: fills its three annotated TextView fields from a
 * source view and clears them again on unbind. No click listeners are attached here, because the
 * dialog sets its own.
 */
package com.my.easy.kaka.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CommontBottomDialog_ViewBinding<T extends CommontBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CommontBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type, so the
    // layout must contain all three.
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_exit = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    target.mTvCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_exit = null;
    target.mTvCancel = null;

    this.target = null;
  }
}
