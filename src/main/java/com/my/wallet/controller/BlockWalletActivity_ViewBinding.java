/*
 * Binds the wallet list screen's header views, list and add row from the layout into the
 * activity's fields, and clears them on unbind. The required-view lookups throw, naming the field,
 * when an id is missing or has the wrong type.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BlockWalletActivity_ViewBinding<T extends BlockWalletActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public BlockWalletActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // mTvAdd is checked as a LinearLayout, matching the field type declared in the activity.
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    // The target was copied to a local first, so the nulling below does not read this.target after
    // the base unbind.
    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.ivRightBar = null;
    target.recyclerView = null;
    target.mTvAdd = null;
  }
}
