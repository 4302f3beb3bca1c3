/*
 * Looks up the title text, back view and recycler view of CoinControlActivity in the source view
 * and stores them on its fields, and a missing required id makes the lookup throw. unbind runs the
 * base unbind first and then clears the three fields.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class CoinControlActivity_ViewBinding<T extends CoinControlActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public CoinControlActivity_ViewBinding(T target, View source) {
        super(target, source);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.backView=Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        // The target is kept in a local, so the fields below are cleared on that same object after
        // super.unbind() has run.
        T target = this.target;

        super.unbind();

        target.title = null;
        target.backView=null;
        target.mRecyclerView = null;
    }
}
