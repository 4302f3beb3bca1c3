/*
 * Connects GroupDetailsActivity's bound fields and click handler to the views of an inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it to the target. The three clickable views also get a debouncing listener that forwards
 * to target.onClick. unbind reverses all of this and may be called only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class GroupDetailsActivity_ViewBinding<T extends GroupDetailsActivity> implements Unbinder {
  /**
   * Activity receiving the views; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the target's fields
   * are cleared.
   */
  private View applyAddView;

  private View preVBackView;

  private View perMoreView;

  @UiThread
  public GroupDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.groupMember = Utils.findRequiredViewAsType(source, R.id.group_member, "field 'groupMember'", RecyclerView.class);
    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain every
    // bound id.
    view = Utils.findRequiredView(source, R.id.apply_add, "field 'apply_add' and method 'onClick'");
    target.apply_add = Utils.castView(view, R.id.apply_add, "field 'apply_add'", Button.class);
    applyAddView = view;
    // The debouncing listener ignores a click that follows too closely on one just handled, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    preVBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.per_more, "field 'per_more' and method 'onClick'");
    target.per_more = Utils.castView(view, R.id.per_more, "field 'per_more'", LinearLayout.class);
    perMoreView = view;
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
    // A second unbind throws here, since the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.groupMember = null;
    target.apply_add = null;
    target.image = null;
    target.pre_v_back = null;
    target.name = null;
    target.per_more = null;

    // Listeners are detached so the views no longer reference the activity after unbinding.
    applyAddView.setOnClickListener(null);
    applyAddView = null;
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    perMoreView.setOnClickListener(null);
    perMoreView = null;

    this.target = null;
  }
}
