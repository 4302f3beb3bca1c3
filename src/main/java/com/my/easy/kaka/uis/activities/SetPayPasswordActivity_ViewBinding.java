/*
 * Binding class for SetPayPasswordActivity. It fills the three view fields from the inflated
 * layout and routes taps on the finish button to the activity's onClick through a debouncing
 * listener. unbind reverses all of this and may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.yuyh.library.view.text.PasswordEditText;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewNextFinish;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.hintContent = Utils.findRequiredViewAsType(source, R.id.hint_content, "field 'hintContent'", TextView.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_Input_View, "field 'passwordEditText'", PasswordEditText.class);
    view = Utils.findRequiredView(source, R.id.next_finish, "field 'nextFinish' and method 'onClick'");
    target.nextFinish = Utils.castView(view, R.id.next_finish, "field 'nextFinish'", Button.class);
    viewNextFinish = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClick, which limits
    // duplicate nextStep calls.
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
    // A second unbind fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hintContent = null;
    target.passwordEditText = null;
    target.nextFinish = null;

    // Removing the listener stops it from holding a reference to the activity after unbind.
    viewNextFinish.setOnClickListener(null);
    viewNextFinish = null;

    this.target = null;
  }
}
