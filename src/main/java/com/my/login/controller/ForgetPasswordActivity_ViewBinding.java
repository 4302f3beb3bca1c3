/*
 * Extends the base binding to bind the seven views ForgetPasswordActivity declares and to route
 * clicks on pre_v_back, tvCountry and next to its onClick. Each clickable view is also kept in a
 * private field so that unbind can detach its listener.
 */
package com.my.login.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding<T extends ForgetPasswordActivity> extends BaseActivity_ViewBinding<T> {
  private View viewPreBack;
  private View viewCountry;
  private View viewNext;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    viewPreBack = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks fired in quick succession, so a
    // fast double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCountry, "field 'tvCountry' and method 'onClick'");
    target.tvCountry = Utils.castView(view, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneNumber and the text views need no click listener, so they are fetched with a type check
    // only.
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCotent = Utils.findRequiredViewAsType(source, R.id.tvCotent, "field 'tvCotent'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind() so the fields can still be cleared if the base class
    // drops its own reference.
    T target = this.target;

    super.unbind();

    target.pre_v_back = null;
    target.tvCountry = null;
    target.phoneNumber = null;
    target.next = null;
    target.tvCotent = null;
    target.tvPhoneNumber = null;
    target.tvErrorTips = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous listeners, which capture target.
    viewPreBack.setOnClickListener(null);
    viewPreBack = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
