/*
 * Binds CalldideoActivity's ButterKnife fields: the constructor looks up each view by id in source
 * and casts it, throwing if a required view is missing or has another type. img_cancle2 and img_as
 * both forward clicks to target.onViewClicked through DebouncingOnClickListener, which drops rapid
 * repeat clicks. Their views are kept in fields so unbind can detach the listeners. unbind then
 * sets every bound field to null and throws if called a second time.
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
import com.skyfishjy.library.RippleBackground;
import com.yuyh.library.view.image.CircleImageView;

public class CalldideoActivity_ViewBinding<T extends CalldideoActivity> implements Unbinder {
  protected T target;

  private View imgCancle2View;

  private View imgAsView;

  @UiThread
  public CalldideoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.imgFriendIcon = Utils.findRequiredViewAsType(source, R.id.img_friend_icon, "field 'imgFriendIcon'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_invitation, "field 'tvInvitation'", TextView.class);
    target.contentCall = Utils.findRequiredViewAsType(source, R.id.content_call, "field 'contentCall'", RippleBackground.class);
    // The description names both the field and the method, so a lookup failure reports everything
    // that needed this view.
    view = Utils.findRequiredView(source, R.id.img_cancle2, "field 'imgCancle2' and method 'onViewClicked'");
    target.imgCancle2 = Utils.castView(view, R.id.img_cancle2, "field 'imgCancle2'", ImageView.class);
    imgCancle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_as, "field 'imgAs' and method 'onViewClicked'");
    target.imgAs = Utils.castView(view, R.id.img_as, "field 'imgAs'", ImageView.class);
    imgAsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
          target.onViewClicked(clicked);
      }
    });
    target.layoutIscalling=Utils.findRequiredViewAsType(source,R.id.layout_iscalling,"field 'layoutIscalling'",RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgFriendIcon = null;
    target.tvName = null;
    target.tvInvitation = null;
    target.contentCall = null;
    target.imgCancle2 = null;
    target.imgAs = null;
    target.layoutIscalling=null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    imgCancle2View.setOnClickListener(null);
    imgCancle2View = null;
    imgAsView.setOnClickListener(null);
    imgAsView = null;

    this.target = null;
  }
}
