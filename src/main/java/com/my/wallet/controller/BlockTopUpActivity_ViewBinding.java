/*
 * Copies the top-up screen's views out of the inflated layout into the activity's package-visible
 * fields, and nulls them again on unbind. Each lookup uses ButterKnife's required-view helpers.
 * These throw, naming the quoted field, when an id is absent or the view has the wrong type, so a
 * layout missing any of these ids fails at bind time rather than later.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BlockTopUpActivity_ViewBinding<T extends BlockTopUpActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BlockTopUpActivity_ViewBinding(T target, View source) {
    super(target, source);

    // backView and ivBack are bound as plain View, so no type check is made on them.
    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.ivQrCode = Utils.findRequiredViewAsType(source, R.id.ivQrCode, "field 'ivQrCode'", ImageView.class);
    target.tvWalletAddress = Utils.findRequiredViewAsType(source, R.id.tvWalletAddress, "field 'tvWalletAddress'", TextView.class);
    target.tvCopyContent = Utils.findRequiredViewAsType(source, R.id.tvCopyContent, "field 'tvCopyContent'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so clearing the fields below
    // does not rely on this.target afterwards.
    T target = this.target;

    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.ivQrCode = null;
    target.tvWalletAddress = null;
    target.tvCopyContent = null;
    target.tvShare = null;
    target.tvMsg = null;
  }
}
