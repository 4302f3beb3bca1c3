package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.a.b;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class HelpRememberActivity_ViewBinding<T extends HelpRememberActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public HelpRememberActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.backView = b.a(source, R.id.pre_v_back, "field 'backView'");
    target.ivBack = b.a(source, R.id.iv_back, "field 'ivBack'");
    target.tvBackTips = b.a(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
    target.title = b.a(source, R.id.pre_tv_title, "field 'title'", TextView.class);
    target.btnNext = b.a(source, R.id.btn_next, "field 'btnNext'");
    target.gridView = b.a(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvTipsWord = b.a(source, R.id.tvTipsWord, "field 'tvTipsWord'", TextView.class);
  }

  @Override
  public void unbind() {
    // The cast copy is taken before super.unbind(), so the fields can still be cleared afterwards.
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
