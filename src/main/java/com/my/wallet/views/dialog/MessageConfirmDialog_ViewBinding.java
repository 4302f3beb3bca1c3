/*
 * Fills MessageConfirmDialog's message and OK-button fields from a source view, and unbind clears
 * them.
 */
package com.my.wallet.views.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class MessageConfirmDialog_ViewBinding<T extends MessageConfirmDialog> implements Unbinder {
    protected T target;

    @UiThread
    public MessageConfirmDialog_ViewBinding(T target, View source) {
        this.target = target;

        // The required lookup throws, naming the field, when the id is absent or has the wrong
        // type.
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.btnOk = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMessage = null;
        target.btnOk = null;

        this.target = null;
    }
}
