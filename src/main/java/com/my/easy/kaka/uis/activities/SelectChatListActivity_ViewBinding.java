/*
 * Connects the chat-selection screen's views to fields on the target activity and routes clicks on
 * the person tab and the group tab to target.click(View), which tells them apart by view id. Both
 * clickable views are also kept in this class, so unbind() can remove their listeners after it has
 * nulled the target's fields. unbind() then clears target, so calling it a second time throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SelectChatListActivity_ViewBinding<T extends SelectChatListActivity> implements Unbinder {
  protected T target;

  /**
   * The person tab view, kept for listener removal in unbind().
   */
  private View firstClickedView;

  /**
   * The group tab view, kept for the same reason.
   */
  private View secondClickedView;

  @UiThread
  public SelectChatListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_person, "field 'mTvPerson' and method 'click'");
    target.mTvPerson = Utils.castView(view, R.id.tv_person, "field 'mTvPerson'", TextView.class);
    firstClickedView = view;
    // The clicked view is passed on, because click() needs its id to choose BUDDY or TEAM.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Fetched as a View and then cast, so the field and the listener use one instance.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'mTvGroup' and method 'click'");
    target.mTvGroup = Utils.castView(view, R.id.tv_group, "field 'mTvGroup'", TextView.class);
    secondClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.mRcvChat = Utils.findRequiredViewAsType(source, R.id.rcvChat, "field 'mRcvChat'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind() after the bindings have been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSearchEdit = null;
    target.mTvPerson = null;
    target.mTvGroup = null;
    target.mRcvChat = null;

    // Both listeners are detached, so the tabs no longer hold the activity through the anonymous
    // classes.
    firstClickedView.setOnClickListener(null);
    firstClickedView = null;
    secondClickedView.setOnClickListener(null);
    secondClickedView = null;

    this.target = null;
  }
}
