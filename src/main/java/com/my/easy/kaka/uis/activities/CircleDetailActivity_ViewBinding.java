/*
 * Wires CircleDetailActivity's views to the layout and sends clicks on both the back view and the
 * ok view to the single onViewClicked(View), which tells them apart by id. The two clickable views
 * are stored so that unbind can remove their listeners; the other views are only assigned to
 * target fields. Every lookup is required, so a missing id fails during binding. unbind clears all
 * fields and listeners, and the null target marks that it has already run.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the listener; okView serves the same purpose for the ok
     * view.
     */
    private View backView;

    private View okView;

    @UiThread
    public CircleDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        this.backView = view;
        // Passing v lets onViewClicked switch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBack'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
        target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
        this.okView = view;
        // Same handler as the back view; debouncing drops a tap that arrives while a previous
        // click is still pending, which limits repeated clear-all deletes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nocircle = Utils.findRequiredViewAsType(source, R.id.nocircle, "field 'nocircle'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here with IllegalStateException before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.preVBack = null;
        target.tvBack = null;
        target.recyclerview = null;
        target.ok = null;
        target.nocircle = null;

        this.backView.setOnClickListener(null);
        this.backView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;

        this.target = null;
    }
}
