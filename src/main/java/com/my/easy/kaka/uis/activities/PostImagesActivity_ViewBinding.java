/*
 * Looks up the views of the post-images screen in an inflated layout and stores them in fields of
 * the given PostImagesActivity. The back layout also gets a click listener that calls the
 * activity's onViewClicked. The constructor must run on the UI thread before the activity reads
 * those fields. unbind later clears every field and the listener, and it may be called only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class PostImagesActivity_ViewBinding<T extends PostImagesActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable back view so unbind can detach its listener; the view is not kept anywhere
   * else in this class.
   */
  private View backView;

  @UiThread
  public PostImagesActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, so a renamed or removed id fails at bind time
    // instead of leaving a null field; the description string ends up in that error message.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    backView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBack'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.pre_tv_title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'pre_tv_title'", TextView.class);
    target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.off_video = Utils.findRequiredViewAsType(source, R.id.off_video, "field 'off_video'", ImageView.class);
    target.sw_is_open = Utils.findRequiredViewAsType(source, R.id.sw_is_open, "field 'sw_is_open'", SwitchViewSuper.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing, because target is set to null at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.iv_back = null;
    target.tvBack = null;
    target.ok = null;
    target.etContent = null;
    target.pre_tv_title = null;
    target.rl_video = null;
    target.iv_video = null;
    target.tv_duration = null;
    target.off_video = null;
    target.sw_is_open = null;
    target.tv_num = null;

    // Removing the listener drops the anonymous listener, which still holds target, so the
    // activity is no longer reachable through the view.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
