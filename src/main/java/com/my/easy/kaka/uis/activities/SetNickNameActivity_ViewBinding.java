/*
 * Wires SetNickNameActivity to its layout. The constructor binds the confirm text, the input field
 * and the clear icon, and routes clicks on the confirm text and the icon to onViewClicked. unbind
 * reverses that by clearing the fields and listeners, and it fails if called twice.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SetNickNameActivity_ViewBinding<T extends SetNickNameActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener after the activity's field is nulled.
   */
  private View viewClear;

  /**
   * Same role for the confirm view.
   */
  private View viewTvOk;

  @UiThread
  public SetNickNameActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    viewTvOk = view;
    // The debounced listener suppresses a rapid repeat click, which helps against sending the
    // nickname twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The input field gets no click handling here; its text watcher is added in the activity's
    // initView.
    target.mEtInputNickname = Utils.findRequiredViewAsType(source, R.id.et_input_nickname, "field 'mEtInputNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'mClear' and method 'onViewClicked'");
    target.mClear = Utils.castView(view, R.id.clear, "field 'mClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOk = null;
    target.mEtInputNickname = null;
    target.mClear = null;

    // Removing the listeners drops the views' references to the activity.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewClear.setOnClickListener(null);
    viewClear = null;

    this.target = null;
  }
}
