/*
 * ButterKnife binding for PushFragment. The constructor finds the required views by id, casting
 * each one and throwing with the quoted field text if it is missing or has the wrong type. It also
 * wires tb_switch to onViewClicked through a debounced listener. unbind clears both fields and the
 * listener, and it throws if called twice.
 */
package com.my.easy.kaka.uis.fragments;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class PushFragment_ViewBinding<T extends PushFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view later.
   */
  private View tbSwitchView;

  @UiThread
  public PushFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.myVideoView = Utils.findRequiredViewAsType(source, R.id.myVideo, "field 'myVideoView'", GLSurfaceView.class);
    view = Utils.findRequiredView(source, R.id.tb_switch, "field 'tbSwitch' and method 'onViewClicked'");
    target.tbSwitch = Utils.castView(view, R.id.tb_switch, "field 'tbSwitch'", ImageView.class);
    tbSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.myVideoView = null;
    target.tbSwitch = null;

    tbSwitchView.setOnClickListener(null);
    tbSwitchView = null;

    this.target = null;
  }
}
