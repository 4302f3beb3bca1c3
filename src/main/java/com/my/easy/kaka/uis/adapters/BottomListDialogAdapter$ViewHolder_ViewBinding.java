/*
 * Binds the one text view of a BottomListDialogAdapter.ViewHolder from its item view by id and
 * nulls it on unbind. The lookup fails if tv_list_text is missing or is not a TextView, and a
 * second unbind throws.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class BottomListDialogAdapter$ViewHolder_ViewBinding<T extends BottomListDialogAdapter.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public BottomListDialogAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_list_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
