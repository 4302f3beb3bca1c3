/*
 * ButterKnife binding for the incoming call screen: the constructor looks up each view by id in
 * the given root, assigns it to the activity's fields, and sends clicks on the hang-up and accept
 * buttons to onViewClicked. unbind undoes this once, clearing the fields and detaching both
 * listeners.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.yuyh.library.view.image.CircleImageView;

public class AScallActivity_ViewBinding<T extends AScallActivity> implements Unbinder {
  protected T activity;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View cancelView;

  private View acceptView;

  @UiThread
  public AScallActivity_ViewBinding(final T target, View source) {
    this.activity = target;

    target.imgFriendIcon = Utils.findRequiredViewAsType(source, R.id.img_friend_icon, "field 'imgFriendIcon'", CircleImageView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_cancle, "field 'imgCancle' and method 'onViewClicked'");
    target.imgCancle = Utils.castView(view, R.id.img_cancle, "field 'imgCancle'", ImageView.class);
    cancelView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap runs hangUpCall or checkPermissionsAndStart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_as, "field 'imgAs' and method 'onViewClicked'");
    target.imgAs = Utils.castView(view, R.id.img_as, "field 'imgAs'", ImageView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_background = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'iv_background'", ImageView.class);
    target.iv_zhezhao = Utils.findRequiredViewAsType(source, R.id.iv_zhezhao, "field 'iv_zhezhao'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.relativeback = Utils.findRequiredViewAsType(source, R.id.relativeback, "field 'relativeback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.activity;
    // A second call throws, because activity is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFriendIcon = null;
    target.tvInvitation = null;
    target.imgCancle = null;
    target.imgAs = null;
    target.iv_background = null;
    target.iv_zhezhao = null;
    target.tvName = null;
    target.relativeback = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;

    this.activity = null;
  }
}
