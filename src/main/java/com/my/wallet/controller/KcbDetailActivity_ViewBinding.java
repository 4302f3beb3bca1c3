/*
 * ButterKnife binding for KcbDetailActivity. The constructor assigns every annotated view to its
 * activity field and wires the back area and the right bar icon to the activity's onViewClicked.
 * The two clicked views are also kept in fields, so unbind can detach their listeners after
 * clearing the activity's fields. Each lookup throws if its id is missing, naming the field and
 * method in the message.
 */
package com.my.wallet.controller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class KcbDetailActivity_ViewBinding<T extends KcbDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can remove the listener, because the activity's own field has already
     * been nulled by then.
     */
    private View backViewClickListenerTarget;
    private View rightBarClickListenerTarget;

    @UiThread
    public KcbDetailActivity_ViewBinding(final T activity, View source) {
        super(activity, source);

        // Looked up as a plain View because the activity field is typed View and setting the
        // listener needs no cast.
        View backView = Utils.findRequiredView(source, R.id.pre_v_back, "field 'backView' and method " +
                "'onViewClicked'");
        activity.backView = backView;
        this.backViewClickListenerTarget = backView;
        // DebouncingOnClickListener filters out quick repeated taps, so a double tap does not run
        // onViewClicked twice.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        activity.tvBackTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvBackTips'", TextView.class);
        activity.title = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'title'", TextView.class);
        View rightBar = Utils.findRequiredView(source, R.id.right, "field 'ivRightBar' and method " +
                "'onViewClicked'");
        // castView checks that the view already found is an ImageView, so one instance gets both
        // the typed field and the listener.
        activity.ivRightBar = Utils.castView(rightBar, R.id.right, "field 'ivRightBar'", ImageView.class);
        this.rightBarClickListenerTarget = rightBar;
        rightBar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        activity.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'mTvMoney'", TextView.class);
        activity.mIvCoinIcon = Utils.findRequiredViewAsType(source, R.id.iv_coin_icon, "field 'mIvCoinIcon'", ImageView.class);
        activity.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tvCurrency, "field 'mTvCurrency'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.backView = null;
        target.ivBack = null;
        target.tvBackTips = null;
        target.title = null;
        target.ivRightBar = null;
        target.mTvMoney = null;
        target.mIvCoinIcon = null;
        target.mTvCurrency = null;

        // Detaching the listeners drops their references to the activity, which the anonymous
        // classes capture.
        this.backViewClickListenerTarget.setOnClickListener(null);
        this.backViewClickListenerTarget = null;
        this.rightBarClickListenerTarget.setOnClickListener(null);
        this.rightBarClickListenerTarget = null;
    }
}
