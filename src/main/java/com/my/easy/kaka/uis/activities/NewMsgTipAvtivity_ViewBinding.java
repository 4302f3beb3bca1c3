/*
 * Binds the notification switch of NewMsgTipAvtivity from a source view. No listeners are
 * attached, so unbind only nulls that field and the target.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class NewMsgTipAvtivity_ViewBinding<T extends NewMsgTipAvtivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewMsgTipAvtivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIsNotification = Utils.findRequiredViewAsType(source, R.id.is_notification, "field 'mIsNotification'", SwitchViewSuper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIsNotification = null;

    this.target = null;
  }
}
