/*
 * Connects CheckTransferActivity to its inflated layout: each view is looked up by id into the
 * activity's fields. The back view and the confirm view get debouncing listeners that both call
 * onViewClicked, which is how the activity's @OnClick method receives clicks. Those two clickable
 * views are also kept here so that unbind can detach their listeners after clearing the activity's
 * fields.
 */
package com.my.wallet.controller.transfer;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class CheckTransferActivity_ViewBinding<T extends CheckTransferActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Retained only so that unbind can remove this view's listener; confirmClickView plays the
     * same role for the confirm view.
     */
    private View backClickView;

    private View confirmClickView;

    @UiThread
    public CheckTransferActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        // Required lookups throw with the quoted description if the id is missing, or, for typed
        // lookups, if the view has another class, so layout changes surface here at bind time.
        view = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method 'onViewClicked'");
        target.backView = view;
        backClickView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
        // reset it posts after each click, so near-simultaneous taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        target.ivRightBar = Utils.findRequiredViewAsType(source, R.id.right, "field 'ivRightBar'", ImageView.class);
        target.mIvStatuIcon = Utils.findRequiredViewAsType(source, R.id.iv_statu_icon, "field 'mIvStatuIcon'", ImageView.class);
        target.mTvWaitTransfer = Utils.findRequiredViewAsType(source, R.id.tv_wait_transfer, "field 'mTvWaitTransfer'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'mTvCurrency'", TextView.class);
        target.mTvWarnUp = Utils.findRequiredViewAsType(source, R.id.tv_warn_up, "field 'mTvWarnUp'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm_transfer, "field 'mTvConfirmTransfer' and method 'onViewClicked'");
        // Looked up untyped first so that the same object serves as both the TextView field and
        // the recorded click source.
        target.mTvConfirmTransfer = Utils.castView(view, R.id.tv_confirm_transfer, "field 'mTvConfirmTransfer'", TextView.class);
        confirmClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvWarnDown = Utils.findRequiredViewAsType(source, R.id.tv_warn_down, "field 'mTvWarnDown'", TextView.class);
        target.mTvTransferConfirmTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_confirm_time, "field 'mTvTransferConfirmTime'", TextView.class);
        target.mTvTransferCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_create_time, "field 'mTvTransferCreateTime'", TextView.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the fields can still be cleared after super.unbind() runs.
        T target = this.target;
        super.unbind();

        // 将所有位于target中的绑定设置为null
        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
        target.mIvStatuIcon = null;
        target.mTvWaitTransfer = null;
        target.mTvMoney = null;
        target.mTvCurrency = null;
        target.mTvWarnUp = null;
        target.mTvConfirmTransfer = null;
        target.mTvWarnDown = null;
        target.mTvTransferConfirmTime = null;
        target.mTvTransferCreateTime = null;

        // Listeners are removed through the retained references because the activity fields were
        // set to null just above.
        backClickView.setOnClickListener(null);
        backClickView = null;
        confirmClickView.setOnClickListener(null);
        confirmClickView = null;
    }
}
