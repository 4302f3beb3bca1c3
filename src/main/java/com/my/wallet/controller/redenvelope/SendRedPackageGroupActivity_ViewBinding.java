/*
 * Connects a SendRedPackageGroupActivity to its inflated layout. The constructor looks up each
 * view by resource id and stores it in the activity's package-visible fields. Clicks on five of
 * those views (back, currency choice, state, commit and the currency row) go through debouncing
 * listeners to the activity's single onClick method. References to those five clickable views are
 * also kept here so that unbind can detach their listeners. The constructor runs on the UI thread
 * against an existing layout, and unbind undoes both steps: it clears the activity's fields first
 * and then removes the listeners.
 */
package com.my.wallet.controller.redenvelope;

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

public class SendRedPackageGroupActivity_ViewBinding<T extends SendRedPackageGroupActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Kept only so that unbind can remove the listener set on the back view. The other four
     * click-view fields below play the same role for their views.
     */
    private View backClickView;

    private View llCurrencyClickView;

    private View commitClickView;

    private View stateClickView;

    private View currencyClickView;

    @UiThread
    public SendRedPackageGroupActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Reused for each view that needs both a field and a click listener: the view is first
        // looked up untyped, then cast, given a listener and recorded.
        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method 'onClick'");
        target.backView = view;
        backClickView = view;
        // DebouncingOnClickListener ignores further clicks until the reset it posts to the main
        // thread after a click has run, so near-simultaneous taps produce one onClick. All five
        // listeners call the same onClick, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency' and method 'onClick'");
        // Cast after the untyped lookup so that the same view object serves as both the typed
        // EditText field and the click source recorded below.
        target.tvChoiceCurrency = Utils.castView(view, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency'", EditText.class);
        currencyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etQuota = Utils.findRequiredViewAsType(source, R.id.etQuota, "field 'etQuota'", EditText.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvSendState = Utils.findRequiredViewAsType(source, R.id.tvSendState, "field 'tvSendState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvState, "field 'tvState' and method 'onClick'");
        target.tvState = Utils.castView(view, R.id.tvState, "field 'tvState'", TextView.class);
        stateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.etNumber, "field 'etNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
        target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
        commitClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llCurrency, "field 'llCurrency' and method 'onClick'");
        target.llCurrency = Utils.castView(view, R.id.llCurrency, "field 'llCurrency'", LinearLayout.class);
        llCurrencyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
        target.mTvCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'mTvCurrencyName'", TextView.class);
        target.mTvAboutMoney = Utils.findRequiredViewAsType(source, R.id.tv_about_money, "field 'mTvAboutMoney'", TextView.class);
        target.mTvWarnNumber = Utils.findRequiredViewAsType(source, R.id.tv_warn_number, "field 'mTvWarnNumber'", TextView.class);
        target.mEtGreetings = Utils.findRequiredViewAsType(source, R.id.et_greetings, "field 'mEtGreetings'", EditText.class);
        target.mTvChartNum = Utils.findRequiredViewAsType(source, R.id.tv_chart_num, "field 'mTvChartNum'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local before super.unbind() so that the field clearing below uses the target
        // as it was when this method started.
        T target = this.target;
        super.unbind();

        // 将所有位于target中的绑定设置为null
        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
        target.tvTips = null;
        target.tvChoiceCurrency = null;
        target.etQuota = null;
        target.tvBalance = null;
        target.tvSendState = null;
        target.tvState = null;
        target.etNumber = null;
        target.commit = null;
        target.tvAmount = null;
        target.llCurrency = null;
        target.mIvCoinIcon = null;
        target.mTvCurrencyName = null;
        target.mTvAboutMoney = null;
        target.mTvWarnNumber = null;
        target.mEtGreetings = null;
        target.mTvChartNum = null;

        // Listeners are removed through the retained references, not the activity fields, because
        // those fields were just set to null; each reference is then dropped too. These references
        // are non-null only between construction and the first unbind.
        backClickView.setOnClickListener(null);
        backClickView = null;
        currencyClickView.setOnClickListener(null);
        currencyClickView = null;
        stateClickView.setOnClickListener(null);
        stateClickView = null;
        commitClickView.setOnClickListener(null);
        commitClickView = null;
        llCurrencyClickView.setOnClickListener(null);
        llCurrencyClickView = null;
    }
}
