/*
 * Binding class for SettingActivity that sets yaoIvBack from the layout and clears it on unbind.
 * It attaches no listeners, so the back click is set by the activity itself.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the layout has no yao_iv_back ImageView.
    target.yaoIvBack = Utils.findRequiredViewAsType(source, R.id.yao_iv_back, "field 'yaoIvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yaoIvBack = null;

    this.target = null;
  }
}
