/*
 * Binds ShangchenFragment's WebView, found by id and stored in target.webview, and throws with the
 * field text if it is missing or not a WebView. unbind nulls it and the target, and it throws if
 * called again.
 */
package com.my.easy.kaka.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ShangchenFragment_ViewBinding<T extends ShangchenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShangchenFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;

    this.target = null;
  }
}
