/*
 * Binds GoogleAuthCenterActivity's title, back row and switch icon to views in its layout. It
 * routes clicks on the back row and the switch to onViewClicked through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. The two clickable views are kept in
 * fields so unbind can clear their listeners as well as the activity's fields.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class GoogleAuthCenterActivity_ViewBinding<T extends GoogleAuthCenterActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held so unbind can remove the click listener, which otherwise keeps a reference to the
   * activity.
   */
  private View backClickView;
  private View switchClickView;

  @UiThread
  public GoogleAuthCenterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
    View view;
    // The message string names both the field and the method, so a missing id reports both in the
    // thrown exception.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
    target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_google_auth, "field 'mIvSetGoogleAuth' and method 'onViewClicked'");
    target.mIvSetGoogleAuth = Utils.castView(view, R.id.iv_set_google_auth, "field 'mIvSetGoogleAuth'", ImageView.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind() so that the fields can still be cleared
    // afterwards.
    GoogleAuthCenterActivity target = (GoogleAuthCenterActivity) this.target;

    super.unbind();

    target.mPreTvTitle = null;
    target.mPreVBack = null;
    target.mIvSetGoogleAuth = null;

    // Removing the listeners breaks the link from the views back to the activity; the view fields
    // are then set to null as well.
    backClickView.setOnClickListener(null);
    backClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
  }
}
