/*
 * Binds the call screen's views for ButterKnife: the constructor finds each bound view in the
 * root, casts it to the field's type and assigns it to the activity, and gives the three clickable
 * views debounced listeners that forward to onViewClicked. unbind reverses all of it and must run
 * at most once.
 */
package com.my.easy.kaka.callmain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.yuyh.library.view.image.CircleImageView;

public class Maincallvoiceactivity2_ViewBinding<T extends Maincallvoiceactivity2> implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View cancelView;

  private View smallView;

  private View mtView;

  @UiThread
  public Maincallvoiceactivity2_ViewBinding(final T activity, View view) {
    this.target = activity;

    View view1;
    // findRequiredView throws when the id is missing, naming the field and method in the message.
    view1 = Utils.findRequiredView(view, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    activity.btCancle = Utils.castView(view1, R.id.bt_cancle, "field 'btCancle'", ImageView.class);
    cancelView = view1;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not run
    // onViewClicked twice.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does the find and the cast in one step for views without click
    // handlers.
    activity.tvCancle = Utils.findRequiredViewAsType(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    activity.tv_wait = Utils.findRequiredViewAsType(view, R.id.tv_wait, "field 'tv_wait'", TextView.class);
    activity.imgFriendIcon = Utils.findRequiredViewAsType(view, R.id.img_friend_icon, "field 'imgFriendIcon'", CircleImageView.class);
    activity.tvFriendname = Utils.findRequiredViewAsType(view, R.id.tv_friendname, "field 'tvFriendname'", TextView.class);
    activity.tvTimer = Utils.findRequiredViewAsType(view, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    activity.tbButton = Utils.findRequiredViewAsType(view, R.id.tb_layout, "field 'tbButton'", TextView.class);
    View view2;
    view2 = Utils.findRequiredView(view, R.id.iv_small, "field 'iv_small' and method 'onViewClicked'");
    activity.iv_small = Utils.castView(view2, R.id.iv_small, "field 'iv_small'", ImageView.class);
    smallView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    View view3;
    view3 = Utils.findRequiredView(view, R.id.ll_mt, "field 'll_mt' and method 'onViewClicked'");
    activity.ll_mt = Utils.castView(view3, R.id.ll_mt, "field 'll_mt'", LinearLayout.class);
    mtView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.iv_background = Utils.findRequiredViewAsType(view, R.id.iv_background, "field 'iv_background'", ImageView.class);
    activity.iv_zhezhao = Utils.findRequiredViewAsType(view, R.id.iv_zhezhao, "field 'iv_zhezhao'", ImageView.class);
    }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btCancle = null;
    target.tvCancle = null;
    target.tv_wait = null;
    target.imgFriendIcon = null;
    target.tvFriendname = null;
    target.tvTimer = null;
    target.tbButton = null;
    target.iv_small = null;
    target.ll_mt = null;
    target.iv_background = null;
    target.iv_zhezhao = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    smallView.setOnClickListener(null);
    smallView = null;
    mtView.setOnClickListener(null);
    mtView = null;
      this.target = null;
  }
}
