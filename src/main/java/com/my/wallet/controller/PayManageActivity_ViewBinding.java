/*
 * Wires PayManageActivity's view fields. The constructor looks up each view in source by id and
 * assigns it, and unbind clears those fields after the base class unbinds. Utils.findRequiredView
 * throws when an id is absent, so every id here must exist in activity_pay_manage; the quoted
 * field names only feed that error message. No click listeners are attached here, because
 * PayManageActivity sets its own in setupViews.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class PayManageActivity_ViewBinding<T extends PayManageActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public PayManageActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.rlModifyPsw = Utils.findRequiredView(source, R.id.rl_modify_psw, "field 'rlModifyPsw'");
    target.rlForgetPayPsw = Utils.findRequiredView(source, R.id.rl_forget_pay_psw, "field 'rlForgetPayPsw'");
    // findRequiredViewAsType also casts the view and fails if it is not a RelativeLayout.
    target.mRlGoogleAuth = Utils.findRequiredViewAsType(source, R.id.rl_google_auth, "field 'mRlGoogleAuth'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PayManageActivity target = (PayManageActivity) this.target;
    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.rlModifyPsw = null;
    target.rlForgetPayPsw = null;
    target.mRlGoogleAuth = null;
  }
}
