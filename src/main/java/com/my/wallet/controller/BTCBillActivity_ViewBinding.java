/*
 * Butter Knife view binding for BTCBillActivity: the constructor looks up the title text, back row
 * and bill list by id and stores them in the target's fields, and unbind clears them again.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BTCBillActivity_ViewBinding<T extends BTCBillActivity> extends BaseActivity_ViewBinding<T> {

    @UiThread
    public BTCBillActivity_ViewBinding(T target, View source) {
        super(target, source);
        // findRequiredViewAsType throws if a view is missing or has another type; the quoted field
        // name appears in that error.
        target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
        target.mPreVBack = Utils.findRequiredViewAsType(source, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
        target.mIRecyclerView = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'mIRecyclerView'", IRecyclerView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local before super.unbind(), so the fields below can still be set to null
        // afterwards.
        T target = this.target;
        super.unbind();

        target.mPreTvTitle = null;
        target.mPreVBack = null;
        target.mIRecyclerView = null;
    }
}
