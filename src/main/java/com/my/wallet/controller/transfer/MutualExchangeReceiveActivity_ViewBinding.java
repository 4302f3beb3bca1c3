/*
 * Binds the views of a mutual-exchange receive screen's layout onto fields of the given activity,
 * and routes clicks on the back bar and the commit button to the activity's onViewClicked. The
 * constructor looks up every view under the source view. It fails fast through the library helpers
 * if an id is absent or has the wrong type, and it remembers the two clickable views. unbind later
 * clears those fields and detaches both listeners, so it expects the constructor to have
 * completed.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class MutualExchangeReceiveActivity_ViewBinding<T extends MutualExchangeReceiveActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the back listener; commitClickView below serves the same
   * purpose for the commit button.
   */
  private View backClickView;

  private View commitClickView;

  @UiThread
  public MutualExchangeReceiveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The description string is only used in the exception message that findRequiredViewAsType
    // raises when the id is missing or the view is not a TextView.
    target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
    // Looked up as a plain View first because the same instance is both cast into the field and
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
    target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    backClickView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. The back bar and the
    // commit button share onViewClicked, which must tell them apart by view id.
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
    target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'mTvAmount'", TextView.class);
    target.tvApproximate1 = Utils.findRequiredViewAsType(source, R.id.tvApproximate1, "field 'tvApproximate1'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'mTvBalance'", TextView.class);
    target.mTvInsufficientTips = Utils.findRequiredViewAsType(source, R.id.tvInsufficientTips, "field 'mTvInsufficientTips'", TextView.class);
    target.ivCurrency2 = Utils.findRequiredViewAsType(source, R.id.ivCurrency2, "field 'ivCurrency2'", ImageView.class);
    target.mTvCxchangeCurrency = Utils.findRequiredViewAsType(source, R.id.tvCxchangeCurrency, "field 'mTvCxchangeCurrency'", TextView.class);
    target.mTvExchangeAmount = Utils.findRequiredViewAsType(source, R.id.tvExchangeAmount, "field 'mTvExchangeAmount'", TextView.class);
    target.tvApproximate2 = Utils.findRequiredViewAsType(source, R.id.tvApproximate2, "field 'tvApproximate2'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    // The commit button is wired the same way as the back bar, so both reach the same handler
    // method.
    view = Utils.findRequiredView(source, R.id.commit, "field 'mCommit' and method 'onViewClicked'");
    target.mCommit = Utils.castView(view, R.id.commit, "field 'mCommit'", Button.class);
    commitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.LayoutContent = Utils.findRequiredViewAsType(source, R.id.LayoutContent, "field 'LayoutContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Taken into a local before the base unbind runs, so the field clearing below does not depend
    // on what the base class does with its own reference.
    T target = this.target;
    super.unbind();

    target.mPreTvTitle = null;
    target.mPreVBack = null;
    target.mHeadImg = null;
    target.mNickName = null;
    target.ivCurrency1 = null;
    target.mTvPaymentCurrency = null;
    target.mTvAmount = null;
    target.tvApproximate1 = null;
    target.mTvBalance = null;
    target.mTvInsufficientTips = null;
    target.ivCurrency2 = null;
    target.mTvCxchangeCurrency = null;
    target.mTvExchangeAmount = null;
    target.tvApproximate2 = null;
    target.mTvTime = null;
    target.mCommit = null;
    target.LayoutContent = null;

    // Removing the listeners releases the anonymous classes that hold the activity. unbind runs
    // once per binding, since both click views are null afterwards.
    backClickView.setOnClickListener(null);
    backClickView = null;
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
