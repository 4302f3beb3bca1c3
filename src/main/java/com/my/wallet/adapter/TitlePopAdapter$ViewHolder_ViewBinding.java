/*
 * Butter Knife binding for TitlePopAdapter's row holder: the constructor looks up the row's text
 * view in the inflated layout and stores it on the holder, and unbind clears that reference and
 * the held target.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class TitlePopAdapter$ViewHolder_ViewBinding<T extends TitlePopAdapter.ViewHolder>  implements Unbinder {
  protected T target;

  @UiThread
  public TitlePopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvText = null;

    this.target = null;
  }
}
