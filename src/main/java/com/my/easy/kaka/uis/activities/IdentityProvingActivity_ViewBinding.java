/*
 * Binds the phone and code inputs plus the get-code and next views to an IdentityProvingActivity,
 * and sends taps on the latter two to its onClick. unbind reverses this once: it nulls the four
 * fields, removes both listeners and clears the target, and it throws if called again.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class IdentityProvingActivity_ViewBinding<T extends IdentityProvingActivity> implements Unbinder {
  protected T target;

  private View viewGetAuthCode;

  private View viewNext;

  @UiThread
  public IdentityProvingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The inputs get no listener, so only their fields are set and unbind has nothing to detach
    // for them.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_auth_code, "field 'getAuthCode' and method 'onClick'");
    target.getAuthCode = Utils.castView(view, R.id.get_auth_code, "field 'getAuthCode'", TextView.class);
    viewGetAuthCode = view;
    // Debouncing drops a second tap that arrives before the first is handled, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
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
    // Guards against a second unbind, which would otherwise hit the already-null listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mobile = null;
    target.authCode = null;
    target.getAuthCode = null;
    target.next = null;

    viewGetAuthCode.setOnClickListener(null);
    viewGetAuthCode = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
