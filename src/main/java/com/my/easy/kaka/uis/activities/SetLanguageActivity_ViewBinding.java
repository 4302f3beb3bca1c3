/*
 * Wires SetLanguageActivity to its layout. The constructor finds the language list, the confirm
 * text and the progress view, and sends confirm clicks to click(). unbind nulls those fields,
 * removes the listener, and throws if called twice.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class SetLanguageActivity_ViewBinding<T extends SetLanguageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View viewOk;

  @UiThread
  public SetLanguageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRcvLanguage = Utils.findRequiredViewAsType(source, R.id.rcvLanguage, "field 'mRcvLanguage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'click'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click();
      }
    });
    // Plain findRequiredView with no cast, since the field is declared as a bare View.
    target.progressBarView = Utils.findRequiredView(source, R.id.progressBar_view, "field 'progressBarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvLanguage = null;
    target.ok = null;
    target.progressBarView = null;

    viewOk.setOnClickListener(null);
    viewOk = null;

    this.target = null;
  }
}
