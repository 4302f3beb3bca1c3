/*
 * Connects BlackFriendActivity's ButterKnife fields to the views in source: the friend
 * RecyclerView, the isNotBlackFriend text, the search box and the SlideView. Each is found by id
 * and cast, and the lookup throws if a view is missing or has another type. unbind reverses this
 * by setting every field back to null.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SlideView;

public class BlackFriendActivity_ViewBinding<T extends BlackFriendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BlackFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.isNotBlackFriend = Utils.findRequiredViewAsType(source, R.id.is_not_black_friend, "field 'isNotBlackFriend'", TextView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    target.mSlideview = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'mSlideview'", SlideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the cleared flag, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_friend = null;
    target.isNotBlackFriend = null;
    target.mSearchEdit = null;
    target.mSlideview = null;

    this.target = null;
  }
}
