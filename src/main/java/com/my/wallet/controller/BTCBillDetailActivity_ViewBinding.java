/*
 * Binds the bill detail screen's views into the activity's fields and routes four clickable views
 * to one click handler. The constructor must run first: it looks up each view in the source
 * hierarchy by resource id, casts it, and stores it on the target activity. It also keeps the four
 * clickable views in its own fields. unbind later clears the activity's fields and uses those kept
 * views to detach the click listeners, so the activity stops holding views after teardown.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

/**
 * The type parameter lets the binding write straight into the activity's package-visible fields
 * without a cast during binding.
 */
public class BTCBillDetailActivity_ViewBinding<T extends BTCBillDetailActivity> extends BaseActivity_ViewBinding<T>{

    @UiThread
    public BTCBillDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);
        View view;
        // A required lookup fails at bind time if the id is missing or the view has another type;
        // the quoted text only names the field in that failure message.
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mPreTvTitle = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'mPreTvTitle'", TextView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        // Lookup and cast are split here because the same view serves as the field value and as
        // the click source.
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'mPreVBack' and method 'onViewClicked'");
        target.mPreVBack = Utils.castView(view, R.id.pre_v_back, "field 'mPreVBack'", LinearLayout.class);
        // Kept only so unbind can remove the listener and drop the reference.
        preVBackView = view;
        // The debouncing listener ignores rapid repeat taps; every bound click goes to the same
        // onViewClicked, which has to tell sources apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTypeText = Utils.findRequiredViewAsType(source, R.id.tv_type_text, "field 'mTvTypeText'", TextView.class);
        target.mTvTypeAmount = Utils.findRequiredViewAsType(source, R.id.tv_type_amount, "field 'mTvTypeAmount'", TextView.class);
        target.mTvFeeText = Utils.findRequiredViewAsType(source, R.id.tv_fee_text, "field 'mTvFeeText'", TextView.class);
        target.mTvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'mTvFeeAmount'", TextView.class);
        target.mTvAddressText = Utils.findRequiredViewAsType(source, R.id.tv_address_text, "field 'mTvAddressText'", TextView.class);
        target.mTvAddressContant = Utils.findRequiredViewAsType(source, R.id.tv_address_contant, "field 'mTvAddressContant'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_address_copy, "field 'mTvAddressCopy' and method 'onViewClicked'");
        target.mTvAddressCopy = Utils.castView(view, R.id.tv_address_copy, "field 'mTvAddressCopy'", TextView.class);
        addressCopyView = view;
        // The address copy button shares the single handler, so it is distinguished only by its id
        // inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvIdText = Utils.findRequiredViewAsType(source, R.id.tv_id_text, "field 'mTvIdText'", TextView.class);
        target.mTvIdNumber = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'mTvIdNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_id_copy, "field 'mTvIdCopy' and method 'onViewClicked'");
        target.mTvIdCopy = Utils.castView(view, R.id.tv_id_copy, "field 'mTvIdCopy'", TextView.class);
        idCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onViewClicked'");
        target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlFee = Utils.findRequiredViewAsType(source, R.id.ll_fee, "field 'mLlFee'", LinearLayout.class);
        // The fee and id rows are bound as whole containers, separate from the text views inside
        // them.
        target.mLlId = Utils.findRequiredViewAsType(source, R.id.ll_id, "field 'mLlId'", LinearLayout.class);
    }

    private View addressCopyView;
    private View idCopyView;
    private View preVBackView;
    private View finishView;

    @Override
    public void unbind() {
        // Cast once so the activity's fields can be cleared after the base class unbinds.
        BTCBillDetailActivity target = (BTCBillDetailActivity) this.target;
        super.unbind();
        // Nulling each field releases the views so the activity no longer refers to the destroyed
        // layout.
        target.mTvTips = null;
        target.mPreTvTitle = null;
        target.mIvBack = null;
        target.mPreVBack = null;
        target.mRecyclerView = null;
        target.mTvTypeText = null;
        target.mTvTypeAmount = null;
        target.mTvFeeText = null;
        target.mTvFeeAmount = null;
        target.mTvAddressText = null;
        target.mTvAddressContant = null;
        target.mTvAddressCopy = null;
        target.mTvIdText = null;
        target.mTvIdNumber = null;
        target.mTvIdCopy = null;
        target.mTvFinish = null;
        target.mLlFee = null;
        target.mLlId = null;
        // These four fields are dereferenced without checks, so unbind relies on the constructor
        // having completed.
        preVBackView.setOnClickListener(null);
        preVBackView = null;
        addressCopyView.setOnClickListener(null);
        addressCopyView = null;
        idCopyView.setOnClickListener(null);
        idCopyView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
