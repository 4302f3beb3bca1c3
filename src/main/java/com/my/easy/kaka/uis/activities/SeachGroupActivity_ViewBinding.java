/*
 * Connects the group-search screen's views to fields on the target activity and routes txt_clean
 * clicks to its onClick(). All lookups are required, so a missing id fails inside the constructor.
 * unbind() nulls the fields, detaches the listener and clears target, and a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SeachGroupActivity_ViewBinding<T extends SeachGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can detach the listener after target.txt_clean is nulled.
   */
  private View viewTxtClean;

  @UiThread
  public SeachGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.friendsList = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'friendsList'", RecyclerView.class);
    target.activitySeachFriends = Utils.findRequiredViewAsType(source, R.id.activity_seach_friends, "field 'activitySeachFriends'", LinearLayout.class);
    // Fetched once as a View and then cast, so the field and the listener share one instance.
    view = Utils.findRequiredView(source, R.id.txt_clean, "field 'txt_clean' and method 'onClick'");
    target.txt_clean = Utils.castView(view, R.id.txt_clean, "field 'txt_clean'", TextView.class);
    viewTxtClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects unbind() on a binding that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.friendsList = null;
    target.activitySeachFriends = null;
    target.txt_clean = null;

    // Removing the listener releases the captured reference to the target activity.
    viewTxtClean.setOnClickListener(null);
    viewTxtClean = null;

    this.target = null;
  }
}
