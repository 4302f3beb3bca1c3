/*
 * Assigns seven views of MessageFragment's layout to its fields by resource id and resets them all
 * to null in unbind. Each lookup is required, so a missing id makes the constructor throw. unbind
 * also clears the target reference, so calling it twice throws IllegalStateException.
 */
package com.my.easy.kaka.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class MessageFragment_ViewBinding<T extends MessageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MessageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
    target.tvNomsg = Utils.findRequiredViewAsType(source, R.id.tv_nomsg, "field 'tvNomsg'", TextView.class);
    target.mTvPcLoginMessage = Utils.findRequiredViewAsType(source, R.id.tv_pc_login_message, "field 'mTvPcLoginMessage'", TextView.class);
    target.mLlPcLogin = Utils.findRequiredViewAsType(source, R.id.ll_pc_login, "field 'mLlPcLogin'", LinearLayout.class);
    // Fetched without a type check because the field is a plain View; every other field here is
    // checked against its declared class.
    target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", LinearLayout.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.messageList = null;
    target.tvNomsg = null;
    target.mTvPcLoginMessage = null;
    target.mLlPcLogin = null;
    target.view_line = null;
    target.rl_empty = null;
    target.tv_msg = null;

    this.target = null;
  }
}
