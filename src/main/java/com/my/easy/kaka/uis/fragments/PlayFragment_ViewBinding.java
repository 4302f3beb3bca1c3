/*
 * Binds PlayFragment's friendVideo GLSurfaceView by id and sets it back to null in unbind. A
 * missing or wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.my.easy.kaka.uis.fragments;

import android.opengl.GLSurfaceView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class PlayFragment_ViewBinding<T extends PlayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlayFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.friendVideo = Utils.findRequiredViewAsType(source, R.id.friendVideo, "field 'friendVideo'", GLSurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendVideo = null;

    this.target = null;
  }
}
