/*
 * Binds the views of MutualExchangeActivity's layout to the activity's fields and routes clicks
 * from four of them to the activity's onClick(View). The constructor runs once on the UI thread,
 * after which every bound field is non-null. unbind() later nulls those fields and detaches the
 * four listeners. It must run at most once, because it dereferences the stored click views before
 * clearing them.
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

public class MutualExchangeActivity_ViewBinding<T extends MutualExchangeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these four fields keeps a clickable view only so that unbind() can remove its
   * listener; the activity's own fields are cleared separately.
   */
  private View preVBackView;

  private View choiceCurrencyView;

  private View exchangeCurrencyView;

  private View commitView;

  @UiThread
  public MutualExchangeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A view that both fills a field and gets a click listener is found untyped first and then
    // cast, so one lookup serves both. ButterKnife's Utils throws IllegalStateException naming the
    // field if the id is absent or the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    preVBackView = view;
    // DebouncingOnClickListener swallows a further click that lands before it re-enables itself,
    // so a fast double tap calls onClick once. All four clickable views share target.onClick,
    // which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views need no listener, so each is looked up and type-checked in a single call
    // that fails the same way when the view is missing or of another type.
    target.pre_tv_title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'pre_tv_title'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", TextView.class);
    target.ivCurrency1 = Utils.findRequiredViewAsType(source, R.id.ivCurrency1, "field 'ivCurrency1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency' and method 'onClick'");
    target.tvChoiceCurrency = Utils.castView(view, R.id.tvChoiceCurrency, "field 'tvChoiceCurrency'", TextView.class);
    choiceCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etQuota = Utils.findRequiredViewAsType(source, R.id.etQuota, "field 'etQuota'", EditText.class);
    target.tvApproximate1 = Utils.findRequiredViewAsType(source, R.id.tvApproximate1, "field 'tvApproximate1'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tvTips1, "field 'tvTips1'", TextView.class);
    target.ivCurrency2 = Utils.findRequiredViewAsType(source, R.id.ivCurrency2, "field 'ivCurrency2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCxchangeCurrency, "field 'tvCxchangeCurrency' and method 'onClick'");
    target.tvCxchangeCurrency = Utils.castView(view, R.id.tvCxchangeCurrency, "field 'tvCxchangeCurrency'", TextView.class);
    exchangeCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etExchangeAmount = Utils.findRequiredViewAsType(source, R.id.etExchangeAmount, "field 'etExchangeAmount'", EditText.class);
    target.tvApproximate2 = Utils.findRequiredViewAsType(source, R.id.tvApproximate2, "field 'tvApproximate2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onClick'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so the fields below can still be
    // cleared through it whatever the parent does with its own reference.
    MutualExchangeActivity target = this.target;
    super.unbind();

    target.pre_v_back = null;
    target.pre_tv_title = null;
    target.headImg = null;
    target.nick_name = null;
    target.ivCurrency1 = null;
    target.tvChoiceCurrency = null;
    target.etQuota = null;
    target.tvApproximate1 = null;
    target.tvBalance = null;
    target.tvTips1 = null;
    target.ivCurrency2 = null;
    target.tvCxchangeCurrency = null;
    target.etExchangeAmount = null;
    target.tvApproximate2 = null;
    target.tvTime = null;
    target.tvTips2 = null;
    target.commit = null;

    // Removing each listener stops the views from calling back into the activity after unbinding;
    // a second unbind() call would hit these now-null fields and throw NullPointerException.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    choiceCurrencyView.setOnClickListener(null);
    choiceCurrencyView = null;
    exchangeCurrencyView.setOnClickListener(null);
    exchangeCurrencyView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
