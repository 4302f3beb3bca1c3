/*
 * Binds ContactActivity's contact list and back bar to views under a source view and sends
 * back-bar clicks to the activity's onClick. unbind clears the fields and the listener and may be
 * called only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  private View viewPreVBack;

  @UiThread
  public ContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.list_friend = Utils.findRequiredViewAsType(source, R.id.list_phone_user, "field 'list_friend'", RecyclerView.class);
    // Both the field and the onClick wiring depend on this id. A missing id throws, with this
    // description in the message.
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'pre_v_back' and method 'onClick'");
    target.pre_v_back = Utils.castView(view, R.id.pre_v_back, "field 'pre_v_back'", LinearLayout.class);
    viewPreVBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list_friend = null;
    target.pre_v_back = null;

    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    this.target = null;
  }
}
