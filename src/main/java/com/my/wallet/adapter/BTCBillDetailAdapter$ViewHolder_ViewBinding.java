/*
 * Looks up the two image views and two text views of a BTCBillDetailAdapter row by id in the
 * source view and stores them in the holder's fields, then sets them back to null on unbind.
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

public class BTCBillDetailAdapter$ViewHolder_ViewBinding<T extends BTCBillDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BTCBillDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view found there has a
    // different type.
    target.mIvCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'mIvCircle'", ImageView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTitleExplain = Utils.findRequiredViewAsType(source, R.id.tv_title_explain, "field 'mTvTitleExplain'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target reference doubles as the bound flag: after the first unbind it is null, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvCircle = null;
    target.mIvLine = null;
    target.mTvTitle = null;
    target.mTvTitleExplain = null;

    this.target = null;
  }
}
