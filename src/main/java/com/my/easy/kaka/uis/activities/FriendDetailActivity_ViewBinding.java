/*
 * Finds the views of the friend-detail layout by id and assigns them to fields of the target
 * activity. Eight of them (sure, delete, back, img, right, album, video call, set remarks) also
 * get a debounced click listener that calls the activity's onClick(View) with the clicked view.
 * The remaining views are display-only and get no listener. The binding keeps the activity plus
 * one raw reference per clickable view so that unbind() can empty all thirty fields, remove the
 * eight listeners and forget the activity. A second unbind() is rejected with an exception.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class FriendDetailActivity_ViewBinding<T extends FriendDetailActivity> implements Unbinder {
  /**
   * Activity receiving the bound views; unbind() sets it to null, and a later unbind() call checks
   * that null to refuse to run twice.
   */
  protected T target;

  /**
   * This field and the seven View fields after it hold each clickable view only so unbind() can
   * call setOnClickListener(null) on it.
   */
  private View sureView;

  private View deleteView;

  private View preVBackView;

  private View imgView;

  private View rightView;

  private View albumView;

  private View callVideoView;

  private View setRemarksView;

  /**
   * Must be called on the main thread with source as the root containing every id below. A missing
   * id or a view of an unexpected class makes the lookup throw, so the constructor either binds
   * all thirty fields or fails.
   */
  @UiThread
  public FriendDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvAuthMessage = Utils.findRequiredViewAsType(source, R.id.tv_auth_message, "field 'mTvAuthMessage'", TextView.class);
    target.mLlAuthMessage = Utils.findRequiredViewAsType(source, R.id.ll_auth_message, "field 'mLlAuthMessage'", LinearLayout.class);
    View view;
    // The plain View is fetched first and then cast, because it is needed uncast for the stored
    // reference and for the listener. The text passed in is used only in the error message and
    // names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onClick'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
    sureView = view;
    // The debouncing listener ignores a click that arrives before the re-enable it posts to the
    // main thread has run, so one fast double tap calls onClick(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back control is cast to LinearLayout, so the whole layout, not an inner icon, is what
    // receives the click.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    // The handler gets the view that was tapped as its argument, so all eight controls can share
    // one onClick(View) method.
    view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
    target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
    imgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.tvID = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.album, "field 'album' and method 'onClick'");
    target.album = Utils.castView(view, R.id.album, "field 'album'", LinearLayout.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The four image slots and the three video_start overlays below are bound without listeners;
    // they are only read or changed by the activity.
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", ImageView.class);
    target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", ImageView.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    target.regionLayout = Utils.findRequiredViewAsType(source, R.id.region_layout, "field 'regionLayout'", LinearLayout.class);
    target.lineSign = Utils.findRequiredViewAsType(source, R.id.line_sign, "field 'lineSign'", TextView.class);
    target.lineRegion = Utils.findRequiredViewAsType(source, R.id.line_region, "field 'lineRegion'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'tvSex'", TextView.class);
    // The video-call control is cast to Button; the cast throws if the layout declares a different
    // widget under call_video.
    view = Utils.findRequiredView(source, R.id.call_video, "field 'call_video' and method 'onClick'");
    target.call_video = Utils.castView(view, R.id.call_video, "field 'call_video'", Button.class);
    callVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.video_start1 = Utils.findRequiredViewAsType(source, R.id.video_start1, "field 'video_start1'", ImageView.class);
    target.video_start2 = Utils.findRequiredViewAsType(source, R.id.video_start2, "field 'video_start2'", ImageView.class);
    target.video_start3 = Utils.findRequiredViewAsType(source, R.id.video_start3, "field 'video_start3'", ImageView.class);
    target.my_photo_number = Utils.findRequiredViewAsType(source, R.id.my_photo_number, "field 'my_photo_number'", TextView.class);
    // set_remarks is a TextView that still receives a click listener, the same way the Buttons
    // above do.
    view = Utils.findRequiredView(source, R.id.set_remarks, "field 'set_remarks' and method 'onClick'");
    target.set_remarks = Utils.castView(view, R.id.set_remarks, "field 'set_remarks'", TextView.class);
    setRemarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup; the constructor finishes only after every required view has been found and
    // cast.
    target.remark_name = Utils.findRequiredViewAsType(source, R.id.remark_name, "field 'remark_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails on a repeated call, because the first call ends by nulling this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All thirty fields set in the constructor are nulled here, so the activity no longer holds
    // views from the released layout.
    target.mTvAuthMessage = null;
    target.mLlAuthMessage = null;
    target.sure = null;
    target.delete = null;
    target.pre_v_back = null;
    target.tvTips = null;
    target.img = null;
    target.right = null;
    target.name = null;
    target.city = null;
    target.sign = null;
    target.remark = null;
    target.tvID = null;
    target.album = null;
    target.img1 = null;
    target.img2 = null;
    target.img3 = null;
    target.img4 = null;
    target.signLayout = null;
    target.regionLayout = null;
    target.lineSign = null;
    target.lineRegion = null;
    target.tvSex = null;
    target.call_video = null;
    target.video_start1 = null;
    target.video_start2 = null;
    target.video_start3 = null;
    target.my_photo_number = null;
    target.set_remarks = null;
    target.remark_name = null;

    // Removing the listeners is needed because each anonymous listener captures the activity;
    // while a view still held one, the view would keep the activity reachable.
    sureView.setOnClickListener(null);
    sureView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    imgView.setOnClickListener(null);
    imgView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    callVideoView.setOnClickListener(null);
    callVideoView = null;
    setRemarksView.setOnClickListener(null);
    setRemarksView = null;

    // Done last, so the guard at the top reports the binding as cleared only after the fields and
    // listeners have been cleared.
    this.target = null;
  }
}
