/*
 * Connects TransferAccountsActivity's fields to views in its layout and routes clicks on four
 * views to its onClick. The constructor finds each required view by id, casts it to the field's
 * type and assigns it. unbind later clears those fields and detaches the click listeners, and the
 * base class handles its own part through super.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

/**
 * T is the activity type being bound, and target is the instance whose fields get filled.
 */
public class TransferAccountsActivity_ViewBinding<T extends TransferAccountsActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can detach each click listener. Views without a click handler are not stored
     * here.
     */
    private View llCurrencyView;
    private View tvChoiceCurrencyView;
    private View commitView;
    private View mPreVBackView;

    @UiThread
    public TransferAccountsActivity_ViewBinding(final T target, View source) {
        // The base binding runs first; the fields of the transfer screen are then filled here.
        super(target, source);

        // findRequiredViewAsType fails with the quoted field name when the id is missing from the
        // layout or the view has another type.
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llCurrency, "field 'llCurrency' and method 'onClick'");
        target.llCurrency = Utils.castView(view, R.id.llCurrency, "field 'llCurrency'", LinearLayout.class);
        llCurrencyView = view;
        // DebouncingOnClickListener ignores clicks that come too soon after one it has passed on.
        // The clicked view goes to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency' and method 'onClick'");
        target.tvChoiceCurrency = Utils.castView(view, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency'", TextView.class);
        tvChoiceCurrencyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etQuota = Utils.findRequiredViewAsType(source, R.id.etQuota, "field 'etQuota'", EditText.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
        target.mTvAboutMoney = Utils.findRequiredViewAsType(source, R.id.tv_about_money, "field 'mTvAboutMoney'", TextView.class);
        target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onClick'");
        target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
        mPreVBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before super.unbind, and the fields below are cleared
        // through that copy.
        T target = this.target;

        super.unbind();

        // Clearing the fields drops the activity's references to the layout's views.
        target.headImg = null;
        target.nick_name = null;
        target.tvTips = null;
        target.llCurrency = null;
        target.tvChoiceCurrency = null;
        target.etQuota = null;
        target.tvBalance = null;
        target.commit = null;
        target.mIvCoinIcon = null;
        target.mTvAboutMoney = null;
        target.mPreTvTitle = null;
        target.mPreVBack = null;

        // Each listener is removed before the view reference is dropped, so these views no longer
        // call into the activity.
        llCurrencyView.setOnClickListener(null);
        llCurrencyView = null;
        tvChoiceCurrencyView.setOnClickListener(null);
        tvChoiceCurrencyView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        mPreVBackView.setOnClickListener(null);
        mPreVBackView = null;
    }
}
