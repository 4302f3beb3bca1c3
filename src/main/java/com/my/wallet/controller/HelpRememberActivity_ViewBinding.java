/*
 * Binds HelpRememberActivity's title bar views, next button, word grid and tip text to views in
 * its layout, after the base binding runs. Each lookup fails with an exception naming the field if
 * its id is absent. unbind clears every field, so the activity no longer holds its views.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class HelpRememberActivity_ViewBinding<T extends HelpRememberActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HelpRememberActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvTipsWord = Utils.findRequiredViewAsType(source, R.id.tvTipsWord, "field 'tvTipsWord'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied into a local before super.unbind() so that the fields can be cleared afterwards.
    HelpRememberActivity target = (HelpRememberActivity) this.target;

    super.unbind();

    target.backView = null;
    target.ivBack = null;
    target.tvBackTips = null;
    target.title = null;
    target.btnNext = null;
    target.gridView = null;
    target.tvTipsWord = null;
  }
}
