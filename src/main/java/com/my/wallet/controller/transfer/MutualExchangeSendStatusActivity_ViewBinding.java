/*
 * Binds the send-status screen's layout onto MutualExchangeSendStatusActivity's annotated fields,
 * and routes clicks on the back bar to its onViewClicked, which finishes the screen. The
 * constructor resolves each id under the source view and throws through the library helpers if one
 * is missing or of the wrong type. unbind clears the same fields and detaches the one listener it
 * added.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class MutualExchangeSendStatusActivity_ViewBinding<T extends MutualExchangeSendStatusActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The only clickable view bound here, kept so unbind can remove its listener.
   */
  private View backClickView;

  @UiThread
  public MutualExchangeSendStatusActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
    // Found as a plain View because the one instance is both cast into mPreVBack and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
    target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    backClickView = view;
    // The debouncing listener drops clicks that arrive in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
    target.ivCurrency1 = Utils.findRequiredViewAsType(source, R.id.ivCurrency1, "field 'ivCurrency1'", ImageView.class);
    target.mTvPaymentCurrency = Utils.findRequiredViewAsType(source, R.id.tvPaymentCurrency, "field 'mTvPaymentCurrency'", TextView.class);
    // The field here is tvAmount, while the receive screen's binding uses mTvAmount for the same
    // id.
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvApproximate1 = Utils.findRequiredViewAsType(source, R.id.tvApproximate1, "field 'tvApproximate1'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    target.mTvInsufficientTips = Utils.findRequiredViewAsType(source, R.id.tvInsufficientTips, "field 'mTvInsufficientTips'", TextView.class);
    target.ivCurrency2 = Utils.findRequiredViewAsType(source, R.id.ivCurrency2, "field 'ivCurrency2'", ImageView.class);
    target.mTvCxchangeCurrency = Utils.findRequiredViewAsType(source, R.id.tvCxchangeCurrency, "field 'mTvCxchangeCurrency'", TextView.class);
    target.mTvExchangeAmount = Utils.findRequiredViewAsType(source, R.id.tvExchangeAmount, "field 'mTvExchangeAmount'", TextView.class);
    target.tvApproximate2 = Utils.findRequiredViewAsType(source, R.id.tvApproximate2, "field 'tvApproximate2'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    // The activity sets this container visible only when the contract status is 0.
    target.LayoutContent = Utils.findRequiredViewAsType(source, R.id.LayoutContent, "field 'LayoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copied before the base unbind so the fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mPreTvTitle = null;
    target.mPreVBack = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.ivCurrency1 = null;
    target.mTvPaymentCurrency = null;
    target.tvAmount = null;
    target.tvApproximate1 = null;
    target.mTvBalance = null;
    target.mTvInsufficientTips = null;
    target.ivCurrency2 = null;
    target.mTvCxchangeCurrency = null;
    target.mTvExchangeAmount = null;
    target.tvApproximate2 = null;
    target.mTvTime = null;
    target.LayoutContent = null;

    // Detaching the listener releases the anonymous class that holds the activity. unbind runs
    // once per binding, as backClickView is null afterwards.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
