/*
 * Connects ForgetPayPswActivity's annotated fields to views in its layout, and releases them
 * again. The constructor lets the base binding run first. It then looks up each id in source and
 * assigns the view to the matching field. findRequiredView throws an exception naming the field
 * when the id is missing, and the AsType variant also checks the view's class. unbind clears every
 * field, so the activity no longer holds its views.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class ForgetPayPswActivity_ViewBinding<T extends ForgetPayPswActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public ForgetPayPswActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.tvPhoneCode = Utils.findRequiredViewAsType(source, R.id.tvPhoneCode, "field 'tvPhoneCode'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.account_number_line = Utils.findRequiredView(source, R.id.account_number_line, "field 'account_number_line'");
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", EditText.class);
    target.mTvGetAuthCode = Utils.findRequiredViewAsType(source, R.id.get_auth_code, "field 'mTvGetAuthCode'", TextView.class);
    target.verification_code_line = Utils.findRequiredView(source, R.id.verification_code_line, "field 'verification_code_line'");
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before super.unbind() so that the fields can still be
    // cleared afterwards, whatever the base does with its own reference.
    ForgetPayPswActivity target = (ForgetPayPswActivity) this.target;

    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.tvPhoneCode = null;
    target.phone = null;
    target.account_number_line = null;
    target.verification_code = null;
    target.mTvGetAuthCode = null;
    target.verification_code_line = null;
    target.next = null;
  }
}
