/*
 * Fills SingChatTransferActivity's five annotated view fields from the given layout and clears
 * them again on unbind. It adds no listeners, since the activity sets its own back handler.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class SingChatTransferActivity_ViewBinding<T extends SingChatTransferActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public SingChatTransferActivity_ViewBinding(T activity,  View view) {
    super(activity, view);
    // backView and ivBack are declared as plain View, so findRequiredView needs no cast, though it
    // still throws if the id is absent.
    activity.backView = Utils.findRequiredView(view, R.id.pre_v_back, "field 'backView'");
    activity.ivBack = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack'");
    activity.tvBackTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    activity.title = Utils.findRequiredViewAsType(view, R.id.pre_tv_title, "field 'title'", TextView.class);
    activity.ivRightBar = Utils.findRequiredViewAsType(view, R.id.right, "field 'ivRightBar'", ImageView.class);
  }

  /**
   * Only the fields are cleared, because this binding registered no listeners to detach.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
  }
}
