/*
 * Binds six views of a scan screen layout to fields of the given activity and clears them on
 * unbind; the constructor must run before those fields are read, and unbind may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class CommonScanActivity_ViewBinding<T extends CommonScanActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker for bindings already cleared.
   */
  protected T target;

  @UiThread
  public CommonScanActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the named class;
    // the quoted text names the field in that error.
    target.rescan = Utils.findRequiredViewAsType(source, R.id.service_register_rescan, "field 'rescan'", Button.class);
    target.tv_scan_result = Utils.findRequiredViewAsType(source, R.id.tv_scan_result, "field 'tv_scan_result'", TextView.class);
    target.authorize_return = Utils.findRequiredViewAsType(source, R.id.authorize_return, "field 'authorize_return'", ImageView.class);
    target.scan_image = Utils.findRequiredViewAsType(source, R.id.scan_image, "field 'scan_image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scan_hint = Utils.findRequiredViewAsType(source, R.id.scan_hint, "field 'scan_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rescan = null;
    target.tv_scan_result = null;
    target.authorize_return = null;
    target.scan_image = null;
    target.title = null;
    target.scan_hint = null;

    // Releases this binding's reference to the activity.
    this.target = null;
  }
}
