/*
 * Binds the wallet_details_list_view ListView into MyWalletDetailsActivity.mListView and clears it
 * again on unbind, which throws if run a second time.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class MyWalletDetailsActivity_ViewBinding<T extends MyWalletDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWalletDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with the quoted field description if source has no such id or the view is not a
    // ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.wallet_details_list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
