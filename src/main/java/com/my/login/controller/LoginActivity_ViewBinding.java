/*
 * Connects LoginActivity's annotated fields and its onClick handler to views in the inflated
 * layout, and undoes that on unbind. The constructor looks up each view by id and casts it to the
 * field's declared type. For the five clickable views it also keeps a reference and installs a
 * listener that forwards to target.onClick. unbind nulls every bound field and removes those five
 * listeners after the base class has released its own part.
 */
package com.my.login.controller;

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

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach their click listeners after the target's fields are cleared.
   */
  private View tvCountryView;
  private View ivVisibleView;
  private View tvForgetPwdView;
  private View tvLoginModelView;
  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.llAccountPwdLogin = Utils.findRequiredViewAsType(source, R.id.llAccountPwdLogin, "field 'llAccountPwdLogin'", LinearLayout.class);
    View view;
    // One lookup both fills the field and receives the listener; the description names both uses
    // in the error Butter Knife raises when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tvCountry, "field 'tvCountry' and method 'onClick'");
    target.tvCountry = Utils.castView(view, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    tvCountryView = view;
    // The debouncing listener ignores repeated clicks arriving in quick succession, so onClick
    // cannot start the same action twice from one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.etPhoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivVisible1, "field 'ivVisible1' and method 'onClick'");
    target.ivVisible1 = Utils.castView(view, R.id.ivVisible1, "field 'ivVisible1'", ImageView.class);
    ivVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForgetPwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tvForgetPwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginModel, "field 'tvLoginModel' and method 'onClick'");
    target.tvLoginModel = Utils.castView(view, R.id.tvLoginModel, "field 'tvLoginModel'", TextView.class);
    tvLoginModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUserAgreement = Utils.findRequiredViewAsType(source, R.id.tvUserAgreement, "field 'tvUserAgreement'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    // Captured before super.unbind runs, so clearing the fields below does not depend on what the
    // base class leaves in this.target.
    T target = this.target;
    super.unbind();

    target.llAccountPwdLogin = null;
    target.tvCountry = null;
    target.etPassword = null;
    target.etPhoneNumber = null;
    target.ivVisible1 = null;
    target.tvForgetPwd = null;
    target.tvLoginModel = null;
    target.tvErrorTips = null;
    target.login = null;
    target.tvUserAgreement = null;
    target.ll_view = null;
    target.tv_tip = null;

    // Removing each listener drops its captured reference to target, so the views no longer keep
    // the activity reachable.
    tvCountryView.setOnClickListener(null);
    tvCountryView = null;
    ivVisibleView.setOnClickListener(null);
    ivVisibleView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvLoginModelView.setOnClickListener(null);
    tvLoginModelView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
