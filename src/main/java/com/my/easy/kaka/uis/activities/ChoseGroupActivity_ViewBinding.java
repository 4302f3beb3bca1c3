/*
 * Wires ChoseGroupActivity's views to the inflated layout and sends clicks on the back view to
 * onViewClicked. The back view is the only one with a listener, so it alone is kept in a field for
 * unbind to detach. Every lookup is required, so a layout missing any of these ids fails at bind
 * time with a message naming the field. unbind nulls every field and the listener, and throws if
 * it is called a second time.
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

public class ChoseGroupActivity_ViewBinding<T extends ChoseGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the back view's click listener.
   */
  private View backView;

  @UiThread
  public ChoseGroupActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    this.backView = view;
    // The debouncing listener drops a tap that arrives while a previous click is still pending,
    // limiting repeated finish calls from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining views are only assigned to target fields and get no listeners.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBack'", TextView.class);
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
    target.nocircle = Utils.findRequiredViewAsType(source, R.id.nocircle, "field 'nocircle'", LinearLayout.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.tvBack = null;
    target.preTvTitle = null;
    target.ok = null;
    target.groupList = null;
    target.nocircle = null;
    target.searchEdit = null;

    this.backView.setOnClickListener(null);
    this.backView = null;

    this.target = null;
  }
}
