/*
 * Butter Knife view binding for the withdrawal screen. The constructor looks up every annotated
 * view by id, stores it in the activity's fields, and attaches a debouncing click listener to the
 * back, title and withdraw views that forwards to `onViewClicked`. `unbind` clears those fields,
 * detaches the listeners and drops the target, and a second call throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class TixianActivity_ViewBinding<T extends TixianActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that `unbind` can remove the click listener set on this view.
   */
  private View preVBackView;

  private View preTvTitleView;

  private View btTixianView;

  @UiThread
  public TixianActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails if the id is missing from the layout. The description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
    target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
    preVBackView = view;
    // The debouncing listener ignores further taps until the current click has been handled, which
    // limits double taps on the buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_tv_title, "field 'preTvTitle' and method 'onViewClicked'");
    target.preTvTitle = Utils.castView(view, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);
    preTvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.right = Utils.findRequiredViewAsType(source, R.id.right, "field 'right'", ImageView.class);
    target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
    target.paycode = Utils.findRequiredViewAsType(source, R.id.paycode, "field 'paycode'", EditText.class);
    target.payname = Utils.findRequiredViewAsType(source, R.id.payname, "field 'payname'", EditText.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_tixian, "field 'btTixian' and method 'onViewClicked'");
    target.btTixian = Utils.castView(view, R.id.bt_tixian, "field 'btTixian'", Button.class);
    btTixianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edIdcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'edIdcard'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means `unbind` has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.preVBack = null;
    target.preTvTitle = null;
    target.edittext = null;
    target.right = null;
    target.ok = null;
    target.paycode = null;
    target.payname = null;
    target.amount = null;
    target.btTixian = null;
    target.edIdcard = null;

    // Removing the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    preVBackView.setOnClickListener(null);
    preVBackView = null;
    preTvTitleView.setOnClickListener(null);
    preTvTitleView = null;
    btTixianView.setOnClickListener(null);
    btTixianView = null;

    this.target = null;
  }
}
