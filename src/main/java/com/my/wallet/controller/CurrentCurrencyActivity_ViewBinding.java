/*
 * Connects CurrentCurrencyActivity's seven view fields to the inflated layout. Clicks on the back,
 * save, USD and CNY views go to onViewClicked through DebouncingOnClickListener. Each clickable
 * view is also kept in a private field, so unbind can clear both the activity's references and the
 * click listeners. Every lookup is required, so a missing id makes the constructor throw.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class CurrentCurrencyActivity_ViewBinding<T extends CurrentCurrencyActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CurrentCurrencyActivity_ViewBinding(final T target, View source) {
        super(target, source);
        target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);

        View view;

        // One lookup serves both the field and the click handler, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
        target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
        backClickView = view;
        // DebouncingOnClickListener ignores further debounced clicks until the current one has
        // been handled, which keeps a fast double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'onViewClicked'");
        target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
        okClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mIvCurrencyUsd = Utils.findRequiredViewAsType(source, R.id.iv_currency_usd, "field 'mIvCurrencyUsd'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_currency_usd, "field 'mRlCurrencyUsd' and method 'onViewClicked'");
        target.mRlCurrencyUsd = Utils.castView(view, R.id.rl_currency_usd, "field 'mRlCurrencyUsd'", RelativeLayout.class);
        usdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mIvCurrencyCny = Utils.findRequiredViewAsType(source, R.id.iv_currency_cny, "field 'mIvCurrencyCny'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_currency_cny, "field 'mRlCurrencyCny' and method 'onViewClicked'");
        target.mRlCurrencyCny = Utils.castView(view, R.id.rl_currency_cny, "field 'mRlCurrencyCny'", RelativeLayout.class);
        cnyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * These hold the four clickable views from the constructor so that unbind can detach their
     * listeners.
     */
    private View backClickView;
    private View okClickView;
    private View usdClickView;
    private View cnyClickView;

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, and the fields are then
        // cleared on that object.
        T target = this.target;

        super.unbind();

        target.mPreTvTitle = null;
        target.mPreVBack = null;
        target.mOk = null;
        target.mIvCurrencyUsd = null;
        target.mRlCurrencyUsd = null;
        target.mIvCurrencyCny = null;
        target.mRlCurrencyCny = null;

        // Removing each listener stops these views from calling into the activity once it is
        // unbound.
        backClickView.setOnClickListener(null);
        backClickView = null;

        okClickView.setOnClickListener(null);
        okClickView = null;

        usdClickView.setOnClickListener(null);
        usdClickView = null;

        cnyClickView.setOnClickListener(null);
        cnyClickView = null;
    }
}
