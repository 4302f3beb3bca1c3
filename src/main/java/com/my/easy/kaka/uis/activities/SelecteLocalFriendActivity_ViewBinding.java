/*
 * Binds the activity's views from a layout root and sends clicks on the back, ok and
 * group-selector views to target.onClick. It keeps those three views so that unbind can detach
 * their listeners. The constructor looks up each view by id, and the required-view lookups throw
 * if an id is missing or the view has the wrong type. unbind nulls every bound field on the
 * target, clears the three listeners and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.SideBar;

public class SelecteLocalFriendActivity_ViewBinding<T extends SelecteLocalFriendActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener the constructor sets.
   */
  private View preVBackView;

  private View okView;

  private View selectorGroupView;

  @UiThread
  public SelecteLocalFriendActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the handler, and it appears in the exception
    // message if the view cannot be found.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after
    // handling one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.friend_dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friend_dialog'", TextView.class);
    target.friend_sidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friend_sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.selector_group, "field 'selectorGroup' and method 'onClick'");
    target.selectorGroup = Utils.castView(view, R.id.selector_group, "field 'selectorGroup'", TextView.class);
    selectorGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; this guard makes a second unbind fail
    // loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.preVBack = null;
    target.list_friend = null;
    target.friend_dialog = null;
    target.friend_sidebar = null;
    target.ok = null;
    target.search_edit = null;
    target.swipeRefreshWidget = null;
    target.selectorGroup = null;

    // The listeners hold a reference to target, so clearing them here stops the views from keeping
    // the activity reachable.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    okView.setOnClickListener(null);
    okView = null;
    selectorGroupView.setOnClickListener(null);
    selectorGroupView = null;

    this.target = null;
  }
}
