/*
 * Binds NearbyActivity's views from an inflated layout and forwards clicks on the back and right
 * views to onViewClicked through debouncing listeners. The constructor fills the target's fields.
 * unbind nulls them, detaches both listeners and clears target, so a second unbind throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class NearbyActivity_ViewBinding<T extends NearbyActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listeners installed in the constructor.
     */
    private View backView;
    private View rightView;

    @UiThread
    public NearbyActivity_ViewBinding(final T target, View source) {
        this.target = target;
        View view1;
        // findRequiredView fails with the quoted description when the layout lacks the id, so
        // every bound id must exist in the activity's layout.
        view1 = Utils.findRequiredView(source, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view1, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        backView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_tips, recyclerview and nonearby only get fields, with no listeners.
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.tvnonearby = Utils.findRequiredViewAsType(source, R.id.nonearby, "field 'tvnonearby'", TextView.class);
        view1 = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
        target.right = Utils.castView(view1, R.id.right, "field 'right'", ImageView.class);
        rightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; target is cleared last, after the fields and
        // listeners.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.preVBack = null;
        target.tv_tips = null;
        target.recyclerview = null;
        target.tvnonearby = null;
        target.right = null;

        backView.setOnClickListener(null);
        backView = null;
        rightView.setOnClickListener(null);
        rightView = null;

        this.target = null;
    }
}
