/*
 * Looks up the eight views FindPayPswByWordActivity uses and assigns them to its fields, throwing
 * if a required id is missing. No click listeners are bound here, because the activity sets its
 * own in setupViews. unbind runs the base unbind and then clears every field.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class FindPayPswByWordActivity_ViewBinding<T extends FindPayPswByWordActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public FindPayPswByWordActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Uses the untyped lookup because backView, ivBack and btnNext are declared as plain View.
        target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.btnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.gridViewOrder = Utils.findRequiredViewAsType(source, R.id.gridView_order, "field 'gridViewOrder'", GridView.class);
        target.tvTipsWord = Utils.findRequiredViewAsType(source, R.id.tvTipsWord, "field 'tvTipsWord'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local so the fields are cleared on it after the base unbind.
        T target = this.target;

        super.unbind();

        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.btnNext = null;
        target.gridView = null;
        target.gridViewOrder = null;
        target.tvTipsWord = null;
    }
}
