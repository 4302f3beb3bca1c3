/*
 * Butter Knife binding for WalletAdapter's row holder. The constructor resolves the name, amount,
 * converted-amount, icon and background views from the row layout and assigns them to the holder's
 * fields. unbind nulls every one of them and drops the target, after which the holder's views must
 * not be used.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class WalletAdapter$ViewHolder_ViewBinding<T extends WalletAdapter.ViewHolder>  implements Unbinder {
  protected T target;

  @UiThread
  public WalletAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist as the given type in the row layout, failing with the
    // quoted field name otherwise.
    target.tvWalletName = Utils.findRequiredViewAsType(source, R.id.tv_wallet_name, "field 'tvWalletName'", TextView.class);
    target.mTvWalletAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'mTvWalletAmount'", TextView.class);
    target.mTvWalletTransformAmount = Utils.findRequiredViewAsType(source, R.id.tv_wallet_transform_amount, "field 'mTvWalletTransformAmount'", TextView.class);
    target.mIvWalletTypeIcon = Utils.findRequiredViewAsType(source, R.id.iv_wallet_type_icon, "field 'mIvWalletTypeIcon'", ImageView.class);
    target.mLlBackground = Utils.findRequiredViewAsType(source, R.id.llBackground, "field 'mLlBackground'", LinearLayout.class);
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWalletName = null;
    target.mTvWalletAmount = null;
    target.mTvWalletTransformAmount = null;
    target.mIvWalletTypeIcon = null;
    target.mLlBackground = null;

    this.target = null;
  }
}
