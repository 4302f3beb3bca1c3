/*
 * Connects ReadDeleteActivity's four view fields to their views under a layout root and clears
 * them again. The constructor looks up each view by id with its expected class. unbind nulls those
 * fields and the target, and a second unbind throws.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

import uk.co.senab.photoview.PhotoView;

public class ReadDeleteActivity_ViewBinding<T extends ReadDeleteActivity> implements Unbinder {
    /**
     * Kept only until unbind; its null value marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ReadDeleteActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups: a missing id or a view of the wrong class raises an exception naming
        // the field, instead of leaving it null.
        target.iv_content = Utils.findRequiredViewAsType(source, R.id.img, "field 'iv_content'", PhotoView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
        target.rl_djs = Utils.findRequiredViewAsType(source, R.id.rl_djs, "field 'rl_djs'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the field references were already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.iv_content = null;
        target.tv_time = null;
        target.loading = null;
        target.rl_djs = null;

        this.target = null;
    }
}
