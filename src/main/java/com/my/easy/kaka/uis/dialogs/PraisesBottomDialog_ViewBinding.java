/*
 * Binding class for PraisesBottomDialog: it fills the single RecyclerView field from source by id
 * and clears it on unbind, which may run only once.
 */
package com.my.easy.kaka.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class PraisesBottomDialog_ViewBinding<T extends PraisesBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PraisesBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if source has no RecyclerView with this id.
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;

    this.target = null;
  }
}
