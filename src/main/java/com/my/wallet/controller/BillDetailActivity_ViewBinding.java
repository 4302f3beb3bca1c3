/*
 * Wires BillDetailActivity's bound fields to views in the layout it inflates. The constructor runs
 * the base binding, then looks up and casts each id into the target's field. unbind nulls the same
 * fields after the base unbind. Every lookup is required, so a missing id or mismatched class
 * throws with the field named in the message. No click listeners are set here; the activity
 * attaches its own in setupViews.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class BillDetailActivity_ViewBinding<T extends BillDetailActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public BillDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView'");
        // ivBack is cast to ImageView here, unlike in the list screen's binding, to match the
        // field type. setupViews calls setImageDrawable on it.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);

        // The detail-only views follow the shared header views. Each id must exist in the detail
        // layout, or binding fails when the screen opens.
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.tvDealState = Utils.findRequiredViewAsType(source, R.id.tvDealState, "field 'tvDealState'", TextView.class);
        target.tvDealType = Utils.findRequiredViewAsType(source, R.id.tvDealType, "field 'tvDealType'", TextView.class);
        target.tvDealTime = Utils.findRequiredViewAsType(source, R.id.tvDealTime, "field 'tvDealTime'", TextView.class);
        target.tvDealOddNumbers = Utils.findRequiredViewAsType(source, R.id.tvDealOddNumbers, "field 'tvDealOddNumbers'", TextView.class);
        target.mIvUserUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_url, "field 'mIvUserUrl'", ImageView.class);
        target.mTvWalletType = Utils.findRequiredViewAsType(source, R.id.tv_wallet_type, "field 'mTvWalletType'", TextView.class);
        target.mTvBillCopy = Utils.findRequiredViewAsType(source, R.id.tv_bill_copy, "field 'mTvBillCopy'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind(), as in the other bindings, so the clears
        // below hit the same instance.
        T target = this.target;
        super.unbind();

        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;

        // After this, any code reading these fields on the activity sees null.
        target.tvMoney = null;
        target.tvDealState = null;
        target.tvDealType = null;
        target.tvDealTime = null;
        target.tvDealOddNumbers = null;
        target.mIvUserUrl = null;
        target.mTvWalletType = null;
        target.mTvBillCopy = null;
    }
}
