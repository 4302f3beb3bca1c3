/*
 * Binds CommontCenterDialog for ButterKnife: fills the five annotated view fields from a source
 * view and routes taps on cancel and OK to the dialog's click method. It keeps both clicked views
 * so unbind can detach their listeners and then clear every field, after which a second unbind
 * throws.
 */
package com.my.easy.kaka.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class CommontCenterDialog_ViewBinding<T extends CommontCenterDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public CommontCenterDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'click'");
    target.mTvCancel = butterknife.internal.Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable runs
    // on the main thread, so a fast double tap calls click once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // mLineView needs no cast because the field is a plain View.
    target.mLineView = butterknife.internal.Utils.findRequiredView(source, R.id.line_view, "field 'mLineView'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'click'");
    target.mTvOk = butterknife.internal.Utils.castView(view, R.id.tv_ok, "field 'mTvOk'", TextView.class);
    okView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvContent = null;
    target.mTvCancel = null;
    target.mLineView = null;
    target.mTvOk = null;

    // Listeners are removed before the views are dropped so the stored views no longer call into
    // the cleared target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
