/*
 * Binding class for PersonBottomDialog. The constructor fills the recycler, cancel text, title
 * text and divider fields from source by id; unbind nulls them, drops the target and refuses a
 * second call.
 */
package com.my.easy.kaka.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class PersonBottomDialog_ViewBinding<T extends PersonBottomDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PersonBottomDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type; the divider uses
    // findRequiredView because it is held as a plain View.
    target.mRcvMeum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcvMeum, "field 'mRcvMeum'", RecyclerView.class);
    target.mTvCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.line = butterknife.internal.Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRcvMeum = null;
    target.mTvCancel = null;
    target.tv_title = null;
    target.line = null;

    this.target = null;
  }
}
