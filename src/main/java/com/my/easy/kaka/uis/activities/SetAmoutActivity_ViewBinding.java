/*
 * Wires SetAmoutActivity to its layout. The constructor looks up the four views, stores them in
 * the activity's fields, and routes clicks on the back area and the confirm button to
 * onViewClicked. unbind clears those fields and the listeners again, and it can run only once per
 * binding.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SetAmoutActivity_ViewBinding<T extends SetAmoutActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener after the activity fields are nulled.
   */
  private View viewPreVBack;

  private View viewBtSure;

  @UiThread
  public SetAmoutActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // The debouncing listener suppresses a rapid repeat click, which helps avoid a double submit
    // from the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edAmout = Utils.findRequiredViewAsType(source, R.id.ed_amout, "field 'edAmout'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'btSure' and method 'onViewClicked'");
    target.btSure = Utils.castView(view, R.id.bt_sure, "field 'btSure'", Button.class);
    viewBtSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.edAmout = null;
    target.btSure = null;
    target.tvDescribe = null;

    // Removing the listeners drops the views' references to the activity.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewBtSure.setOnClickListener(null);
    viewBtSure = null;

    this.target = null;
  }
}
