/*
 * Binding class for SettingRobotActivity that fills the switch and key label from the layout and
 * clears both on unbind. Any later use of those fields after unbind meets null.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class SettingRobotActivity_ViewBinding<T extends SettingRobotActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingRobotActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or the view has another type.
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.is_open, "field 'isOpen'", SwitchViewSuper.class);
    target.mTvKey = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'mTvKey'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.isOpen = null;
    target.mTvKey = null;

    this.target = null;
  }
}
