/*
 * Wires the five views of a ChoiceCoinAdapter row into its ViewHolder fields and clears them
 * again. The constructor looks up each view by id and casts it to the field's type. unbind nulls
 * every field and the target, so the holder no longer points at the views.
 */
package com.my.wallet.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class ChoiceCoinAdapter$ViewHolder_ViewBinding<T extends ChoiceCoinAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ChoiceCoinAdapter$ViewHolder_ViewBinding(T t, View view) {
        this.target = t;
        // Each lookup is a required one, so inflating a layout that lacks any of these five ids
        // fails here instead of leaving a null field.
        t.mIvWalletTypeIcon = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_wallet_type_icon, "field 'mIvWalletTypeIcon'", ImageView.class);
        t.mTvWalletName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_wallet_name, "field 'mTvWalletName'", TextView.class);
        t.mTvWalletBalance = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_wallet_balance, "field 'mTvWalletBalance'", TextView.class);
        t.mIvClickBg = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_click_bg, "field 'mIvClickBg'", ImageView.class);
        t.mFlClick = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.fl_click, "field 'mFlClick'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.mIvWalletTypeIcon = null;
        t.mTvWalletName = null;
        t.mTvWalletBalance = null;
        t.mIvClickBg = null;
        t.mFlClick = null;
        this.target = null;
    }
}
