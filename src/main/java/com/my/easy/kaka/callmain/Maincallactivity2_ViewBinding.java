/*
 * Connects views from an inflated call-screen layout to fields of a Maincallactivity2 and sends
 * clicks on eight of those views to its single onViewClicked method. The constructor looks up each
 * view by id, type-checks it into the target's field, and keeps its own private reference to every
 * view it gave a click listener. unbind reverses this by clearing the target's fields, detaching
 * those listeners, and finally dropping the target. It must be built on the UI thread after the
 * layout exists, and unbind can run only once.
 */
package com.my.easy.kaka.callmain;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class Maincallactivity2_ViewBinding<T extends Maincallactivity2> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind, so a null value marks bindings that were
   * already removed.
   */
  protected T target;

  /**
   * Each of these private fields keeps a view that got a click listener, so unbind can detach it
   * even after the target's own field is cleared.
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
  public Maincallactivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException with this description if the id is absent from
    // source, so a layout lacking any of these views fails at construction time.
    view = Utils.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and fails with the field description if
    // the layout uses another class.
    target.btCancle = Utils.castView(view, R.id.bt_cancle, "field 'btCancle'", ImageView.class);
    viewBtCancle = view;
    // Every listener here calls the same onViewClicked with the clicked view, so the activity must
    // tell the views apart by id; the debouncing base drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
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
    // Layout-only views are looked up and typed in one step because no listener needs the untyped
    // reference.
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
    // The id iv_small is stored in the field openFloatButton; the description names the field so a
    // failure message points at the right member.
    view = Utils.findRequiredView(source, R.id.iv_small, "field 'openFloatButton' and method 'onViewClicked'");
    target.openFloatButton = Utils.castView(view, R.id.iv_small, "field 'openFloatButton'", ImageView.class);
    viewIvSmall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.floatPriView = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'floatPriView'", LinearLayout.class);
    target.rl_heard = Utils.findRequiredViewAsType(source, R.id.rl_heard, "field 'rl_heard'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_heard = Utils.findRequiredViewAsType(source, R.id.iv_heard, "field 'iv_heard'", ImageView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    // layout_line is bound only for its click, so viewLayoutLine is the sole reference to it and
    // the target has no matching field.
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
    // A second unbind call lands here because this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields stops the activity from holding views after the layout is gone.
    target.btCancle = null;
    target.tvCancle = null;
    target.tbSwitch = null;
    target.btGuaduan = null;
    target.tvGuaduan = null;
    target.imgTabBigandsmall = null;
    target.parentView = null;
    target.friendVideo = null;
    target.openFloatButton = null;
    target.floatPriView = null;
    target.rl_heard = null;
    target.tv_name = null;
    target.iv_heard = null;
    target.tv_timer = null;

    // Each anonymous listener captures target, so detaching it keeps the views from keeping the
    // activity reachable.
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

    // Done last so the null guard above catches any later unbind call.
    this.target = null;
  }
}
