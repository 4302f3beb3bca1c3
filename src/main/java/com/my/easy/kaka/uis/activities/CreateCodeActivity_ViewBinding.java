/*
 * Binds the views of the code-creation screen into its activity's fields and sends taps on both
 * create buttons to the same clickListener method, then undoes all of it in unbind. The
 * constructor needs the inflated layout, since each required lookup fails when its id is absent or
 * has the wrong type, and unbind may run only once.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;

public class CreateCodeActivity_ViewBinding<T extends CreateCodeActivity> implements Unbinder {
    protected T target;
    /**
     * Held only so unbind can detach the click listener from this button.
     */
    private View btnCreateCodeView;

    /**
     * This button has no field on the activity, so this reference is the only handle unbind has on
     * it.
     */
    private View btnCreateCodeAndImgView;

    @UiThread
    public CreateCodeActivity_ViewBinding(final T target, View view) {
        this.target = target;

        target.etCodeKey = Utils.findRequiredViewAsType(view, R.id.et_code_key, "field 'etCodeKey'", EditText.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_create_code, "field 'btnCreateCode' and method 'clickListener'");
        target.btnCreateCode = Utils.castView(view2, R.id.btn_create_code, "field 'btnCreateCode'", Button.class);
        btnCreateCodeView = view2;
        // Both buttons forward to the same clickListener, which must tell them apart by the view
        // it receives.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });

        target.iv2Code = Utils.findRequiredViewAsType(view, R.id.iv_2_code, "field 'iv2Code'", ImageView.class);
        target.ivBarCode = Utils.findRequiredViewAsType(view, R.id.iv_bar_code, "field 'ivBarCode'", ImageView.class);

        // Listener-only binding: the view is looked up but never assigned to the activity.
        View view5 = Utils.findRequiredView(view, R.id.btn_create_code_and_img, "method 'clickListener'");
        btnCreateCodeAndImgView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickListener(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so callers must unbind at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.etCodeKey = null;
        target.btnCreateCode = null;
        target.iv2Code = null;
        target.ivBarCode = null;

        btnCreateCodeView.setOnClickListener(null);
        btnCreateCodeView = null;

        btnCreateCodeAndImgView.setOnClickListener(null);
        btnCreateCodeAndImgView = null;

        // Cleared last, which is what makes a repeated unbind fail.
        this.target = null;
    }
}
