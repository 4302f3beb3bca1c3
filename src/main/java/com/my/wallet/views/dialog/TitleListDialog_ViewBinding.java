/*
 * Binds TitleListDialog's recyclerView from source by R.id.recyclerView. The lookup throws if the
 * view is missing or is not a RecyclerViewMaxHeight. unbind nulls the field and clears target, so
 * a second unbind throws IllegalStateException.
 */
package com.my.wallet.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.views.RecyclerViewMaxHeight;

public class TitleListDialog_ViewBinding<T extends TitleListDialog> implements Unbinder {
    protected T target;

    @UiThread
    public TitleListDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerViewMaxHeight.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
