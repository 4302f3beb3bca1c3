/*
 * Binds RechargeActivity's money, next and moneyType fields to views under a layout root and
 * routes clicks on next to the activity's onClick. The constructor looks up each required view by
 * id and type. unbind clears the fields, detaches the click listener and marks the binding
 * cleared; calling it twice throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view after the target's next
     * field is nulled.
     */
    private View nextButtonView;

    @UiThread
    public RechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", EditText.class);
        // Looked up once as a plain View, so the same instance serves both the typed field and the
        // click listener.
        View nextView = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
        target.next = Utils.castView(nextView, R.id.next, "field 'next'", Button.class);
        nextButtonView = nextView;
        // DebouncingOnClickListener drops rapid repeat taps before forwarding to target.onClick,
        // which holds the recharge request.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.moneyType = Utils.findRequiredViewAsType(source, R.id.money_type, "field 'moneyType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.money = null;
        target.next = null;
        target.moneyType = null;

        // Removes the listener, which captures target, so the button no longer references the
        // activity.
        nextButtonView.setOnClickListener(null);
        nextButtonView = null;

        this.target = null;
    }
}
