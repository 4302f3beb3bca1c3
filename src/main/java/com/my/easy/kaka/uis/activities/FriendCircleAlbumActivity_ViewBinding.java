/*
 * Attaches FriendCircleAlbumActivity to its layout by finding four required views by id and
 * storing them in the activity's fields. There are no click bindings. A lookup throws when an id
 * is missing or the view has another type. unbind nulls those fields and then target, so a
 * repeated unbind throws IllegalStateException.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class FriendCircleAlbumActivity_ViewBinding<T extends FriendCircleAlbumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FriendCircleAlbumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRight = Utils.findRequiredViewAsType(source, R.id.right, "field 'mRight'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.pre_tv_title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'pre_tv_title'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRight = null;
    target.mRecyclerView = null;
    target.pre_tv_title = null;
    target.tv_empty = null;

    // Clearing target last is what makes the null check above reject a second unbind.
    this.target = null;
  }
}
