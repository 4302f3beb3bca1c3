/*
 * Wires CheckGroupApplyActivity's four text views to the layout and sends clicks on the disagree
 * and agree views to the activity's onClick. The constructor looks up required views in source and
 * fails if any id is missing, keeping the two clickable views so that unbind can detach their
 * listeners. unbind clears every bound field and listener and may run once; a second call throws
 * IllegalStateException.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class CheckGroupApplyActivity_ViewBinding<T extends CheckGroupApplyActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove its click listener; the same holds for agreeView.
     */
    private View disagreeView;

    private View agreeView;

    @UiThread
    public CheckGroupApplyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tvYz = Utils.findRequiredViewAsType(source, R.id.tv_yz, "field 'tvYz'", TextView.class);
        target.tvBz = Utils.findRequiredViewAsType(source, R.id.tv_bz, "field 'tvBz'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_disagree, "field 'tvDisagree' and method 'onClick'");
        target.tvDisagree = Utils.castView(view, R.id.tv_disagree, "field 'tvDisagree'", TextView.class);
        this.disagreeView = view;
        // The debouncing listener drops a tap that arrives while a previous click is still
        // pending, which limits duplicate requests from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same onClick, which tells them apart by view id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onClick'");
        target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        this.agreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvYz = null;
        target.tvBz = null;
        target.tvDisagree = null;
        target.tvAgree = null;

        this.disagreeView.setOnClickListener(null);
        this.disagreeView = null;
        this.agreeView.setOnClickListener(null);
        this.agreeView = null;

        this.target = null;
    }
}
