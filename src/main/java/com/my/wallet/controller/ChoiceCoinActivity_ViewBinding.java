/*
 * Wires the coin picker's title, back row and list into the activity, and routes back-row clicks
 * to onViewClicked. The back row is looked up once, cast to LinearLayout, and kept so that unbind
 * can detach its listener.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class ChoiceCoinActivity_ViewBinding<T extends ChoiceCoinActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the click listener attached below.
   */
  private View mPreVBackView;

  @UiThread
  public ChoiceCoinActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
    target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    mPreVBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyChoiceCoin = Utils.findRequiredViewAsType(source, R.id.recy_choice_coin, "field 'mRecyChoiceCoin'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mPreTvTitle = null;
    target.mPreVBack = null;
    target.mRecyChoiceCoin = null;

    mPreVBackView.setOnClickListener(null);
    mPreVBackView = null;
  }
}
