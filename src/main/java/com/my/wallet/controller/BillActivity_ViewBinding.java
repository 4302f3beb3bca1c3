/*
 * Binds the bill list screen's views to fields of its activity and clears them again. The
 * constructor runs the base binding first, then looks up each id in the source view and writes the
 * result straight into the target's fields. unbind runs the base unbind, then nulls the same
 * fields. Each lookup is required: in ButterKnife a missing id, or a view of the wrong class,
 * throws. The error message names the field.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.aspsine.irecyclerview.IRecyclerView;
import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

/**
 * Generic over T so a subclass of BillActivity can reuse this binding. T must expose every field
 * assigned below to this package, because they are written directly.
 */
public class BillActivity_ViewBinding<T extends BillActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BillActivity_ViewBinding(T target, View source) {
        super(target, source);

        // backView and ivBack are fetched as plain View with no cast, so any view class at these
        // ids satisfies them. The quoted text is only used in the error message when the id is
        // absent.
        target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        // From here on, findRequiredViewAsType also casts the view to the given class and fails if
        // the layout holds a different class.
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.iRecyclerView, "field 'recyclerView'", IRecyclerView.class);
        target.ll_pay_type = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'll_pay_type'", LinearLayout.class);
        target.ll_select_time = Utils.findRequiredViewAsType(source, R.id.ll_select_time, "field 'll_select_time'", LinearLayout.class);
        target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.mLlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'mLlRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), so the clearing below acts on the same
        // activity whatever the base does to its own reference.
        T target = this.target;
        super.unbind();

        // Once these fields are nulled, the activity no longer holds these views after unbind. Any
        // later read of them yields null.
        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
        target.recyclerView = null;
        target.ll_pay_type = null;
        target.ll_select_time = null;
        target.tv_pay_type = null;
        target.tvTime = null;

        target.mLlRootView = null;
    }
}
