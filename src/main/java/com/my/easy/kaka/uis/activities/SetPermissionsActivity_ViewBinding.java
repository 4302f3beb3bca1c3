/*
 * Binding class for SetPermissionsActivity. It looks up the two switches by id into the activity's
 * fields, and unbind clears them; a second unbind throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SwitchViewSuper;

public class SetPermissionsActivity_ViewBinding<T extends SetPermissionsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SetPermissionsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A required lookup fails if the id is missing from the inflated layout or the view is not a
    // SwitchViewSuper.
    target.mSvNoMy = Utils.findRequiredViewAsType(source, R.id.sv_no_my, "field 'mSvNoMy'", SwitchViewSuper.class);
    target.mSvNoShe = Utils.findRequiredViewAsType(source, R.id.sv_no_she, "field 'mSvNoShe'", SwitchViewSuper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSvNoMy = null;
    target.mSvNoShe = null;

    this.target = null;
  }
}
