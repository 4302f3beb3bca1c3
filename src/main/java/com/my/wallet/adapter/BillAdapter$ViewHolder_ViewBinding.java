/*
 * Looks up the icon image view and three text views of a BillAdapter row by id in the source view
 * and stores them in the holder's fields, then sets them back to null on unbind.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class BillAdapter$ViewHolder_ViewBinding<T extends BillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found there has a
    // different type.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvWhat = Utils.findRequiredViewAsType(source, R.id.tvWhat, "field 'mTvWhat'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: after the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvWhat = null;
    target.mTvTime = null;
    target.mText = null;

    this.target = null;
  }
}
