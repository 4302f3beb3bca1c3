/*
 * Connects the views of a red packet sending screen to fields on the target activity, and sends
 * clicks on four of them to that activity's one onClick method; unbind undoes both steps. The
 * constructor first lets the base binding run, then looks up each view by id in the source view,
 * and the required lookups throw if an id is missing. The four clickable views are also kept in
 * fields of this binding, so unbind can detach their listeners after it clears the target's
 * references. Construction must come before unbind, and unbind expects those four fields to still
 * be set.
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

/**
 * T lets an activity subclass reuse this binding while keeping its own type for the target fields.
 */
public class SendOrdinaryRedPacketActivity_ViewBinding<T extends SendOrdinaryRedPacketActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These fields and the next three hold the clickable views only so that unbind can remove their
   * listeners later.
   */
  private View backClickView;

  private View choiceCurrencyView;

  private View commitClickView;

  private View currencyLayoutView;

  @UiThread
  public SendOrdinaryRedPacketActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The chained assignment stores the view both in the local variable, which gets the listener,
    // and in the field that unbind clears.
    backClickView = view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method 'onClick'");
    target.backView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks. All four listeners call the
    // same onClick, so the activity has to tell the clicked view apart, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    choiceCurrencyView = view = Utils.findRequiredView(source, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency' and method 'onClick'");
    // The untyped lookup above finds the view, and castView then checks that it is an EditText
    // before assigning it. The listener is attached to that same view instance.
    target.tvChoiceCurrency = Utils.castView(view, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency'", EditText.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etQuota = Utils.findRequiredViewAsType(source, R.id.etQuota, "field 'etQuota'", EditText.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    commitClickView = view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    currencyLayoutView = view = Utils.findRequiredView(source, R.id.llCurrency, "field 'llCurrency' and method 'onClick'");
    target.llCurrency = Utils.castView(view, R.id.llCurrency, "field 'llCurrency'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
    target.mTvCurrencyName = Utils.findRequiredViewAsType(source, R.id.tv_currency_name, "field 'mTvCurrencyName'", TextView.class);
    target.mEtGreetings = Utils.findRequiredViewAsType(source, R.id.et_greetings, "field 'mEtGreetings'", EditText.class);
    target.mTvChartNum = Utils.findRequiredViewAsType(source, R.id.tv_chart_num, "field 'mTvChartNum'", TextView.class);
    target.mTvAboutMoney = Utils.findRequiredViewAsType(source, R.id.tv_about_money, "field 'mTvAboutMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local variable before super.unbind runs, so the nulling below
    // still works if the base class clears its own reference.
    T target = this.target;

    super.unbind();
    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.tvChoiceCurrency = null;
    target.etQuota = null;
    target.tvBalance = null;
    target.tvTips = null;
    target.commit = null;
    target.llCurrency = null;
    target.mIvCoinIcon = null;
    target.mTvCurrencyName = null;
    target.mEtGreetings = null;
    target.mTvChartNum = null;
    target.mTvAboutMoney = null;

    // Each listener captures the target, so it is detached here. The view reference is then
    // dropped so the views stop holding the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    choiceCurrencyView.setOnClickListener(null);
    choiceCurrencyView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
    currencyLayoutView.setOnClickListener(null);
    currencyLayoutView = null;
  }
}
