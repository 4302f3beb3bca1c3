/*
 * Connects the search-friends screen's views to fields on the target activity by resource id,
 * using ButterKnife's Utils lookups, and routes clicks on txt_clean to target.onClick(). The
 * constructor has to run after the layout containing every id exists, because each lookup is a
 * required one. unbind() reverses the work in a fixed order: it nulls the target's fields,
 * detaches the click listener, then clears target. After that, a second unbind() call throws
 * instead of running twice.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SeachFriendsActivity_ViewBinding<T extends SeachFriendsActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable txt_clean view so that unbind() can still remove its listener after
   * target.txt_clean has been nulled.
   */
  private View viewTxtClean;

  @UiThread
  public SeachFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.friendsList = Utils.findRequiredViewAsType(source, R.id.friends_list, "field 'friendsList'", RecyclerView.class);
    // The view is looked up once as a plain View and then cast. That way the same instance fills
    // the field and carries the listener.
    view = Utils.findRequiredView(source, R.id.txt_clean, "field 'txt_clean' and method 'onClick'");
    target.txt_clean = Utils.castView(view, R.id.txt_clean, "field 'txt_clean'", TextView.class);
    viewTxtClean = view;
    // The anonymous listener keeps a reference to target. Each click is forwarded to the
    // no-argument onClick(), so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activitySeachFriends = Utils.findRequiredViewAsType(source, R.id.activity_seach_friends, "field 'activitySeachFriends'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.relativeNoresult = Utils.findRequiredViewAsType(source, R.id.relative_noresult, "field 'relativeNoresult'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind(), so this guard rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdit = null;
    target.friendsList = null;
    target.txt_clean = null;
    target.activitySeachFriends = null;
    target.tvContent = null;
    target.relativeNoresult = null;
    target.listView = null;

    // Detaching the listener drops the view's reference to the target that the anonymous class
    // captured.
    viewTxtClean.setOnClickListener(null);
    viewTxtClean = null;

    this.target = null;
  }
}
