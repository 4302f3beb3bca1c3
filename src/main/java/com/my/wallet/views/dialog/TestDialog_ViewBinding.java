/*
 * Binds and unbinds TestDialog's single cancelView field by id. The constructor throws if
 * R.id.cancel is missing from source. unbind clears the field and throws IllegalStateException
 * when called a second time.
 */
package com.my.wallet.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class TestDialog_ViewBinding<T extends TestDialog> implements Unbinder {

    protected T target;

    @UiThread
    public TestDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.cancelView = Utils.findRequiredView(source, R.id.cancel, "field 'cancelView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cancelView = null;

        this.target = null;
    }
}
