/*
 * Binds an InviteDetailActivity's views to its fields and routes two clicks to its onViewClicked
 * method. The constructor looks up each view by id in source, casts it and stores it on target;
 * the back bar and the confirm button get listeners that forward the clicked view. unbind undoes
 * this by clearing the fields and detaching both listeners.
 */
package com.my.chat;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class InviteDetailActivity_ViewBinding<T extends InviteDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View preVBackView;

  private View btnSureInviteView;

  @UiThread
  public InviteDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails with an exception when the id is missing from source or the
    // view has another type, so the layout must hold every id used here.
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // Both clickable views forward to the same onViewClicked, which tells them apart by the view
    // passed in; the debouncing listener drops a repeat click that comes too soon after the last.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tvHeadName'", TextView.class);
    target.tvInviteCount = Utils.findRequiredViewAsType(source, R.id.tv_invite_count, "field 'tvInviteCount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    // target is read into a local before super.unbind, and the fields below are cleared through
    // that local.
    InviteDetailActivity target = this.target;
    super.unbind();

    target.preTvTitle = null;
    target.preVBack = null;
    target.imgHead = null;
    target.tvHeadName = null;
    target.tvInviteCount = null;
    target.recyclerView = null;
    target.btnSureInvite = null;

    preVBackView.setOnClickListener(null);
    preVBackView = null;
    btnSureInviteView.setOnClickListener(null);
    btnSureInviteView = null;
  }
}
