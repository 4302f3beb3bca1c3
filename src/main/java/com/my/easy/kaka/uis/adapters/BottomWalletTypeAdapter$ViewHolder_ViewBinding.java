/*
 * Binds a BottomWalletTypeAdapter.ViewHolder's label, loading spinner and background container
 * from its item view, and nulls all three on unbind. The constructor stores the holder as target
 * and looks up each view by id, failing if one is missing or of another type. unbind clears target
 * first, so a second call throws.
 */
package com.my.easy.kaka.uis.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class BottomWalletTypeAdapter$ViewHolder_ViewBinding<T extends BottomWalletTypeAdapter.ViewHolder> implements Unbinder {

  protected T target;

  @UiThread
  public BottomWalletTypeAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_list_text, "field 'tvText'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'pbLoading'", ProgressBar.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.pbLoading = null;
    target.rlBg = null;
  }
}
