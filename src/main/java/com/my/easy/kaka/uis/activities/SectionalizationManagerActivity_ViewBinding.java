/*
 * Connects the grouping screen's views to fields on the target activity. The back row (pre_v_back)
 * and the add row (add_sectionalization) each get a listener that forwards the clicked view to
 * target.onClick(View). The two clickable views are kept in their own fields, so unbind() can
 * still detach their listeners after it has nulled the target's fields. A second unbind() then
 * throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SectionalizationManagerActivity_ViewBinding<T extends SectionalizationManagerActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable back view, kept for listener removal in unbind().
   */
  private View viewPreVBack;

  /**
   * Clickable add view, kept for the same reason.
   */
  private View viewAddSectionalization;

  @UiThread
  public SectionalizationManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onClick'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    // Passes the clicked view p0 to onClick, which switches on its id. Both listeners therefore
    // share one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    // Looked up as a View and then cast, so the field and the listener use the same instance.
    view = Utils.findRequiredView(source, R.id.add_sectionalization, "field 'addSectionalization' and method 'onClick'");
    target.addSectionalization = Utils.castView(view, R.id.add_sectionalization, "field 'addSectionalization'", LinearLayout.class);
    viewAddSectionalization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.groupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'groupList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only once unbind() has run before.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.right = null;
    target.addSectionalization = null;
    target.groupList = null;

    // Both listeners are detached, so neither view keeps the activity alive through its anonymous
    // class.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewAddSectionalization.setOnClickListener(null);
    viewAddSectionalization = null;

    this.target = null;
  }
}
