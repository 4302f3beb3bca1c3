/*
 * Connects views from an inflated call-screen layout to fields of a Maincallactivity and sends
 * clicks on eight views to its onViewClicked method. The constructor finds each view by id, casts
 * it into the target's field where one exists, and stores its own private reference to every view
 * given a click listener. unbind clears the target's fields, removes those listeners, and then
 * drops the target, which makes a second call fail.
 */
package com.my.easy.kaka.callmain;

import android.opengl.GLSurfaceView;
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

public class Maincallactivity_ViewBinding<T extends Maincallactivity> implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null check in unbind relies on
   * this.
   */
  protected T target;

  /**
   * These fields keep the clickable views so their listeners can be removed in unbind, including
   * views the target has no field for.
   */
  private View viewBtCancle;

  private View viewTbSwitch;

  private View viewBtGuaduan;

  private View viewTvGuaduan;

  private View viewImgTabBigandsmall;

  private View viewFriendVideo;

  private View viewIvSmall;

  private View viewLayoutLine;

  @UiThread
  public Maincallactivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes ButterKnife throw IllegalStateException carrying this description, so the
    // layout must contain every view named here.
    view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    target.btCancle = Utils.castView(view, R.id.bt_cancle, "field 'btCancle'", ImageView.class);
    viewBtCancle = view;
    // All listeners forward to one onViewClicked, passing the clicked view; the activity decides
    // by its id, and the debouncing base ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    // img_icon must be a CircleImageView in the layout, or the typed lookup fails with this field
    // description.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", CircleImageView.class);
    target.tvWiting = Utils.findRequiredViewAsType(source, R.id.tv_witing, "field 'tvWiting'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tb_switch, "field 'tbSwitch' and method 'onViewClicked'");
    target.tbSwitch = Utils.castView(view, R.id.tb_switch, "field 'tbSwitch'", ImageView.class);
    viewTbSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_guaduan, "field 'btGuaduan' and method 'onViewClicked'");
    target.btGuaduan = Utils.castView(view, R.id.bt_guaduan, "field 'btGuaduan'", ImageView.class);
    viewBtGuaduan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guaduan, "field 'tvGuaduan' and method 'onViewClicked'");
    target.tvGuaduan = Utils.castView(view, R.id.tv_guaduan, "field 'tvGuaduan'", TextView.class);
    viewTvGuaduan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_tab_bigandsmall, "field 'imgTabBigandsmall' and method 'onViewClicked'");
    target.imgTabBigandsmall = Utils.castView(view, R.id.img_tab_bigandsmall, "field 'imgTabBigandsmall'", ImageView.class);
    viewImgTabBigandsmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.friend_video, "field 'friendVideo' and method 'onViewClicked'");
    target.friendVideo = Utils.castView(view, R.id.friend_video, "field 'friendVideo'", GLSurfaceView.class);
    viewFriendVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Here iv_small is bound only for its click, unlike an ImageView field, so viewIvSmall holds
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_small, "method 'onViewClicked'");
    viewIvSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // layout_line likewise has no target field and is kept only in viewLayoutLine.
    view = Utils.findRequiredView(source, R.id.layout_line, "method 'onViewClicked'");
    viewLayoutLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after a completed unbind throws here because this.target was set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the ten views stored on the target are cleared; iv_small and layout_line were never
    // assigned to it.
    target.btCancle = null;
    target.tvCancle = null;
    target.imgIcon = null;
    target.tvWiting = null;
    target.tbSwitch = null;
    target.btGuaduan = null;
    target.tvGuaduan = null;
    target.imgTabBigandsmall = null;
    target.parentView = null;
    target.friendVideo = null;

    // Listeners capture target, so removing them keeps these views from holding the activity after
    // unbinding.
    viewBtCancle.setOnClickListener(null);
    viewBtCancle = null;
    viewTbSwitch.setOnClickListener(null);
    viewTbSwitch = null;
    viewBtGuaduan.setOnClickListener(null);
    viewBtGuaduan = null;
    viewTvGuaduan.setOnClickListener(null);
    viewTvGuaduan = null;
    viewImgTabBigandsmall.setOnClickListener(null);
    viewImgTabBigandsmall = null;
    viewFriendVideo.setOnClickListener(null);
    viewFriendVideo = null;
    viewIvSmall.setOnClickListener(null);
    viewIvSmall = null;
    viewLayoutLine.setOnClickListener(null);
    viewLayoutLine = null;

    // Cleared last so the guard at the top rejects any further unbind call.
    this.target = null;
  }
}
