/*
 * Binds the feedback screen's ten views into FanKuiActivity's fields and sends taps on back,
 * submit and close to its onViewClicked, which tells them apart by view id. The constructor runs
 * on the UI thread once the layout exists, and each required lookup fails if its id is missing or
 * of the wrong type. unbind clears every field and listener and may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class FanKuiActivity_ViewBinding<T extends FanKuiActivity> implements Unbinder {
    protected T target;
    /**
     * Kept, like the two fields below, so unbind can remove the listeners from the three clickable
     * views.
     */
    private View preVBackView;
    private View tbTjView;
    private View btnCloseView;

    /**
     * Each clickable view is looked up once, stored both in the activity's field and here, and
     * given a debouncing listener that forwards to onViewClicked.
     */
    @UiThread
    public FanKuiActivity_ViewBinding(T target, View view) {
        this.target = target;

        View view1 = Utils.findRequiredView(view, R.id.pre_v_back, "field 'preVBack' and method 'onViewClicked'");
        target.preVBack = Utils.castView(view1, R.id.pre_v_back, "field 'preVBack'", LinearLayout.class);
        preVBackView = view1;
        // The debouncing listener ignores a tap that follows one still being handled, so a quick
        // double tap on submit does not reach onViewClicked twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Plain views are only looked up and cast; they get no listener.
        target.preTvTitle = Utils.findRequiredViewAsType(view, R.id.pre_tv_title, "field 'preTvTitle'", TextView.class);

        target.edittext = Utils.findRequiredViewAsType(view, R.id.tv_text, "field 'edittext'", EditText.class);

        target.tvNum = Utils.findRequiredViewAsType(view, R.id.tvNum, "field 'tvNum'", TextView.class);

        View view5 = Utils.findRequiredView(view, R.id.tb_tj, "field 'tbTj' and method 'onViewClicked'");
        target.tbTj = Utils.castView(view5, R.id.tb_tj, "field 'tbTj'", Button.class);
        tbTjView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.rcvImg = Utils.findRequiredViewAsType(view, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);

        target.et_email = Utils.findRequiredViewAsType(view, R.id.et_email, "field 'et_email'", EditText.class);

        target.llcontent = Utils.findRequiredViewAsType(view, R.id.llcontent, "field 'llcontent'", LinearLayout.class);

        target.llSuccess = Utils.findRequiredViewAsType(view, R.id.llSuccess, "field 'llSuccess'", LinearLayout.class);

        View view10 = Utils.findRequiredView(view, R.id.btn_close, "field 'btn_close' and method 'onViewClicked'");
        target.btn_close = Utils.castView(view10, R.id.btn_close, "field 'btn_close'", Button.class);
        btnCloseView = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so unbind must be called at most once per
        // binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields means any use of these views after unbind fails fast instead of
        // touching a detached layout.
        target.preVBack = null;
        target.preTvTitle = null;
        target.edittext = null;
        target.tvNum = null;
        target.tbTj = null;
        target.rcvImg = null;
        target.et_email = null;
        target.llcontent = null;
        target.llSuccess = null;
        target.btn_close = null;

        // Listeners are removed so the views no longer hold the activity through them.
        preVBackView.setOnClickListener(null);
        preVBackView = null;
        tbTjView.setOnClickListener(null);
        tbTjView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;

        // Cleared last, which is what makes a repeated unbind throw.
        this.target = null;
    }
}
