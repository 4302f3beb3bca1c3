/*
 * Looks up the four text views of a BTCBillAdapter row by id in the source view and stores them in
 * the holder's fields, then sets them back to null on unbind.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class BTCBillAdapter$ViewHolder_ViewBinding<T extends BTCBillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BTCBillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found there is not a
    // TextView.
    target.mTvWhat = Utils.findRequiredViewAsType(source, R.id.tv_what, "field 'mTvWhat'", TextView.class);
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: after the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWhat = null;
    target.mTvAmount = null;
    target.mTvTime = null;
    target.mTvStatus = null;

    this.target = null;
  }
}
