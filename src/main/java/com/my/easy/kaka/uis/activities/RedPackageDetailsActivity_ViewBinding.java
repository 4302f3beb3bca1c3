/*
 * Binds every view field of RedPackageDetailsActivity from a root view and releases them again.
 * The constructor looks up each id in source and assigns the typed view to the matching field of
 * target. unbind sets all those fields and the stored target to null; a second call throws
 * IllegalStateException. The field names used here must match the @BindView fields in the
 * activity.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class RedPackageDetailsActivity_ViewBinding<T extends RedPackageDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RedPackageDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field in the quoted text if the id
    // is missing from the layout or the view has a different type.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.alreadyGetCount = Utils.findRequiredViewAsType(source, R.id.already_get_count, "field 'alreadyGetCount'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", RecyclerView.class);
    target.activityRedPackageDetails = Utils.findRequiredViewAsType(source, R.id.activity_red_package_details, "field 'activityRedPackageDetails'", RelativeLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.preVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'preVBack'", ImageView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.redBag = Utils.findRequiredViewAsType(source, R.id.red_bag, "field 'redBag'", TextView.class);
    target.txt_pin = Utils.findRequiredViewAsType(source, R.id.txt_pin, "field 'txt_pin'", TextView.class);
    target.tvisget = Utils.findRequiredViewAsType(source, R.id.isget, "field 'tvisget'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice: after the first unbind, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.nickName = null;
    target.money = null;
    target.alreadyGetCount = null;
    target.mListView = null;
    target.activityRedPackageDetails = null;
    target.textView = null;
    target.scrollView = null;
    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.redBag = null;
    target.txt_pin = null;
    target.tvisget = null;

    // Clearing target last is what makes the guard above fire on any later unbind.
    this.target = null;
  }
}
