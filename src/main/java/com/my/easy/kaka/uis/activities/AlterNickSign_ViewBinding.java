/*
 * Binds AlterNickSign's fields to the views in its layout. The constructor finds each view by id
 * and assigns it. It then points the ok, back and clear views at the activity's single onClick,
 * which tells them apart by view id. unbind sets every field to null and detaches the three
 * listeners. The click views are held in their own fields because unbind still needs them after it
 * has cleared the target's fields.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class AlterNickSign_ViewBinding<T extends AlterNickSign> implements Unbinder {
  protected T target;

  /**
   * Each of these three fields holds the view whose listener unbind must remove.
   */
  private View okClickView;

  private View backClickView;

  private View clearClickView;

  @UiThread
  public AlterNickSign_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okClickView = view;
    // Rapid repeated taps are debounced before they reach onClick, so a quick double tap on ok
    // delivers one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Throws if the view is missing or is not an EditText, and the message names the field.
    target.alterEdit = Utils.findRequiredViewAsType(source, R.id.alter_edit, "field 'alterEdit'", EditText.class);
    target.tv_set_tips = Utils.findRequiredViewAsType(source, R.id.tv_set_tips, "field 'tv_set_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.pre_v_back, "field 'back'", LinearLayout.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", ImageView.class);
    clearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ok = null;
    target.alterEdit = null;
    target.tv_set_tips = null;
    target.back = null;
    target.tvTips = null;
    target.clear = null;
    target.tv_bottom = null;

    // Removing the listeners stops the views from calling back into the activity.
    okClickView.setOnClickListener(null);
    okClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    clearClickView.setOnClickListener(null);
    clearClickView = null;

    this.target = null;
  }
}
