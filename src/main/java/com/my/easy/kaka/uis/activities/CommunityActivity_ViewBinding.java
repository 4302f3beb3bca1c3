/*
 * Binds CommunityActivity's header, edit field, right icon, OK text, list and refresh layout to
 * views under a source view. unbind undoes this once. Only the back bar and the right icon get
 * click listeners, and both call onViewClicked. The other views are simply assigned. A missing id
 * or a view of the wrong type throws while binding, so the layout has to match these ids exactly.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.EditTextWithDel;

public class CommunityActivity_ViewBinding<T extends CommunityActivity> implements Unbinder {
  protected T target;

  /**
   * Held, like viewRight, only so unbind can detach the listener after the activity field is
   * cleared.
   */
  private View viewPreVBack;

  private View viewRight;

  @UiThread
  public CommunityActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string appears in the exception when the view is missing, naming the field
    // and the click method.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    viewPreVBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.preTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    // findRequiredViewAsType fails if the view found is not an EditTextWithDel, so the layout must
    // use that widget here.
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditTextWithDel.class);
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Unlike the back bar and the right icon, ok gets no listener here, so tapping it does not
    // reach onViewClicked.
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.recyclerview = null;
    target.swiperefresh = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    this.target = null;
  }
}
