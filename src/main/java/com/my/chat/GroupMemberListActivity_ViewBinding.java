/*
 * Binds the view fields of GroupMemberListActivity to the views with matching ids under a root
 * view, and routes clicks on the back container to the activity's onClick. The constructor needs
 * the layout already in place: each required lookup throws if its id is missing or the view has
 * the wrong type. unbind reverses every binding and clears the target, so a second call throws.
 */
package com.my.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.uis.widgets.sidebar.SideBar;

public class GroupMemberListActivity_ViewBinding<T extends GroupMemberListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View viewPreVBack;

  @UiThread
  public GroupMemberListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_friend, "field 'list_friend'", RecyclerView.class);
    target.friend_sidebar = Utils.findRequiredViewAsType(source, R.id.friend_sidebar, "field 'friend_sidebar'", SideBar.class);
    target.friend_dialog = Utils.findRequiredViewAsType(source, R.id.friend_dialog, "field 'friend_dialog'", TextView.class);
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.relattive_noresult = Utils.findRequiredViewAsType(source, R.id.relattive_noresult, "field 'relattive_noresult'", LinearLayout.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // One lookup serves both as the preVBack field and as the click source.
    View view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // quick double tap calls onClick once.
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
    // A null target means unbind already ran; calling it again fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_friend = null;
    target.friend_sidebar = null;
    target.friend_dialog = null;
    target.search_edit = null;
    target.relattive_noresult = null;
    target.tvcontent = null;
    target.preVBack = null;
    target.iv_back = null;
    target.ok = null;
    target.tv_tips = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // view.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;

    // Clearing target is what the guard above checks on a later call.
    this.target = null;
  }
}
