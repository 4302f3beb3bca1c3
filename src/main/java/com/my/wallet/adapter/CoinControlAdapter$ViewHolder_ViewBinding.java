/*
 * Binds the name text, coin icon and visibility toggle image of a CoinControlAdapter row to its
 * ViewHolder fields, by id and type, and clears them again on unbind. The holder's constructor
 * depends on this running first, because it attaches a click listener to mIvCoinVisiable right
 * after ButterKnife.bind. Calling unbind a second time throws, because the target is already null.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CoinControlAdapter$ViewHolder_ViewBinding<T extends CoinControlAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CoinControlAdapter$ViewHolder_ViewBinding(T t, View view) {
        this.target = t;
        t.tvWalletName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_wallet_name, "field 'tvWalletName'", TextView.class);
        t.mIvWalletTypeIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_wallet_type_icon, "field 'mIvWalletTypeIcon'", ImageView.class);
        t.mIvCoinVisiable = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_coin_visiable, "field 'mIvCoinVisiable'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.tvWalletName = null;
        t.mIvWalletTypeIcon = null;
        t.mIvCoinVisiable = null;
        this.target = null;
    }
}
