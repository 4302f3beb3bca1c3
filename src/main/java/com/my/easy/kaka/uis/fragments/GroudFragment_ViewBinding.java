/*
 * Binds GroudFragment's group_list RecyclerView by id and clears it in unbind. A missing or
 * wrongly typed view makes the constructor throw, and a second unbind throws
 * IllegalStateException.
 */
package com.my.easy.kaka.uis.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class GroudFragment_ViewBinding<T extends GroudFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GroudFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupList = null;

    this.target = null;
  }
}
