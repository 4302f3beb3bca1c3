/*
 * Wires the tvcheckmore TextView of a CircleDetailAdapter.CheckViewHolder from a source view, and
 * on unbind clears that field before the stored holder.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CircleDetailAdapter$CheckViewHolder_ViewBinding<T extends CircleDetailAdapter.CheckViewHolder> implements Unbinder
{
  protected T target;

  @UiThread
  public CircleDetailAdapter$CheckViewHolder_ViewBinding(T target, View source)
  {
    this.target = target;

    // Fails with an error naming the field if the source has no R.id.tvcheckmore view of TextView
    // type.
    target.tvcheckmore = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvcheckmore, "field 'tvcheckmore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvcheckmore = null;

    this.target = null;
  }
}
