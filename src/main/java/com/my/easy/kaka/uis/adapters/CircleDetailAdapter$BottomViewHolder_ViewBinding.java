/*
 * Wires the history RelativeLayout of a CircleDetailAdapter.BottomViewHolder from a source view
 * and clears it again. The constructor stores the holder and looks up R.id.history, and unbind
 * drops both the field and the stored holder.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CircleDetailAdapter$BottomViewHolder_ViewBinding<T extends CircleDetailAdapter.BottomViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public CircleDetailAdapter$BottomViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    target.historyLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.history, "field 'historyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.historyLayout = null;

    this.target = null;
  }
}
