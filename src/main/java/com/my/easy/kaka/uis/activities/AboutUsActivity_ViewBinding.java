/*
 * ButterKnife binding for the about screen: the constructor assigns the version text and the
 * update and share rows from the given root view, and unbind clears them. A second unbind throws
 * because the activity reference is nulled on the first.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AboutUsActivity_ViewBinding<T extends AboutUsActivity> implements Unbinder {
  protected T activity;

  @UiThread
  public AboutUsActivity_ViewBinding(T target, View source) {
    this.activity = target;

    target.currentVersion = Utils.findRequiredViewAsType(source, R.id.current_version, "field 'currentVersion'", TextView.class);
    target.rlVersionUpdate = Utils.findRequiredViewAsType(source, R.id.rl_version_update, "field 'rlVersionUpdate'", RelativeLayout.class);
    target.rlShare = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentVersion = null;
    target.rlVersionUpdate = null;
    target.rlShare = null;

    this.activity = null;
  }
}
