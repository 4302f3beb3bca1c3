/*
 * Binds a JoinGroupChatActivity's views to its fields and sends clicks on the back bar and the
 * confirm button to its onViewClicked method. The constructor finds each view by id in source,
 * casts it and assigns it to target, keeping the two clickable views here. unbind clears every
 * bound field and removes both click listeners, so the views no longer call into the activity.
 */
package com.my.chat;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class JoinGroupChatActivity_ViewBinding<T extends JoinGroupChatActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can detach the listeners set in the constructor.
   */
  private View preVBackView;

  private View btnSureInviteView;

  @UiThread
  public JoinGroupChatActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    // A missing id or a view of another type makes findRequiredViewAsType throw, so every id here
    // must exist in the layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // The click goes straight to onViewClicked with the clicked view; the debouncing listener
    // drops a repeat click that comes too soon after the last.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure_invite, "field 'btnSureInvite' and method 'onViewClicked'");
    target.btnSureInvite = Utils.castView(view, R.id.btn_sure_invite, "field 'btnSureInvite'", TextView.class);
    btnSureInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local keeps target usable after super.unbind, so each field can still be cleared on it.
    JoinGroupChatActivity target = this.target;
    super.unbind();

    target.preTvTitle = null;
    target.ivBack = null;
    target.preVBack = null;
    target.imgHead = null;
    target.tvHeadName = null;
    target.tvInviteCount = null;
    target.btnSureInvite = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;
    btnSureInviteView.setOnClickListener(null);
    btnSureInviteView = null;
  }
}
