/*
 * Fills the text-view fields of an AccountAdapter.MyViewHolder from its item view and clears them
 * again. The constructor looks up eight views by id in the source view and assigns each to the
 * matching holder field. unbind drops the holder reference and nulls the same eight fields. The
 * holder is kept in target between the two calls, so unbind can run only once.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AccountAdapter$MyViewHolder_ViewBinding<T extends AccountAdapter.MyViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public AccountAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at construction if the id is absent from source or the view is not a
    // TextView, so the row layout AccountAdapter inflates must hold all eight ids.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvpinzheng = Utils.findRequiredViewAsType(source, R.id.tvpinzheng, "field 'tvpinzheng'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvAmt = Utils.findRequiredViewAsType(source, R.id.tv_amt, "field 'tvAmt'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvpinzheng = null;
    target.tvTimes = null;
    target.tvType = null;
    target.tvTitle = null;
    target.tvAmt = null;
    target.tvTitle2 = null;
    target.tvName = null;
  }
}
