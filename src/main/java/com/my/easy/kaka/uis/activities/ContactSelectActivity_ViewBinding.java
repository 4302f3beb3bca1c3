/*
 * Binds ContactSelectActivity's fields by id from a source view, failing when a required view is
 * missing or has the wrong type, and routes clicks on the Ok view to success. unbind nulls those
 * fields and detaches the listener; a second call throws because the target has already been
 * cleared.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.easy.kaka.view.SlideView;

public class ContactSelectActivity_ViewBinding<T extends ContactSelectActivity> implements Unbinder {

    protected T target;

    /**
     * Kept so unbind can detach the click listener set on it.
     */
    private View okView;

    @UiThread
    public ContactSelectActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.ok, "field 'mOk' and method 'success'");
        target.mOk = Utils.castView(view, R.id.ok, "field 'mOk'", TextView.class);
        okView = view;
        // The debouncing listener ignores further clicks until it re-enables, so a quick double
        // tap calls success once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.success();
            }
        });
        target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'mSearchEdit'", EditText.class);
        target.mRecyclerViewTop = Utils.findRequiredViewAsType(source, R.id.recyclerViewTop, "field 'mRecyclerViewTop'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.slideview = Utils.findRequiredViewAsType(source, R.id.slideview, "field 'slideview'", SlideView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mOk = null;
        target.mSearchEdit = null;
        target.mRecyclerViewTop = null;
        target.mRecyclerView = null;
        target.slideview = null;

        // The listener holds the target, so it is removed before the references are dropped.
        okView.setOnClickListener(null);
        okView = null;
        this.target = null;
    }
}
