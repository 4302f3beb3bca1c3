/*
 * Binding class that ButterKnife.bind(this) pairs with DownApkDialog. The constructor looks up
 * each annotated view in source by id and assigns it to the target's package-private fields, and
 * unbind clears them again.
 */
package com.my.easy.kaka.uis.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.easy.kaka.R;

public class DownApkDialog_ViewBinding<T extends DownApkDialog> implements Unbinder {
  protected T target;

  @UiThread
  public DownApkDialog_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so every bound view must exist in the layout.
    target.mTvSize = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mTvSize'", TextView.class);
    target.mTvProgress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mUpdateCancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.update_cancel, "field 'mUpdateCancel'", TextView.class);
    target.mUpdateMiss = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.update_miss, "field 'mUpdateMiss'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSize = null;
    target.mTvProgress = null;
    target.mProgressBar = null;
    target.mUpdateCancel = null;
    target.mUpdateMiss = null;

    // Dropping the target reference is what marks these bindings as cleared.
    this.target = null;
  }
}
