/*
 * Assigns FriendFragment's list, index letter and side bar fields from views found by id in the
 * inflated layout, and clears them again in unbind. Each lookup is required and typed, so a
 * missing id or a view of the wrong class makes the constructor throw.
 */
package com.my.easy.kaka.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SlideView;

public class FriendFragment_ViewBinding<T extends FriendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FriendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'dialog'", TextView.class);
    target.slideView = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'slideView'", SlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind clears target, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_friend = null;
    target.dialog = null;
    target.slideView = null;

    this.target = null;
  }
}
