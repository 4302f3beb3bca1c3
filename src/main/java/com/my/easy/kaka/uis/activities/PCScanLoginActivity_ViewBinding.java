/*
 * Binds the PC scan-login layout's views into the activity's fields and sends clicks on five of
 * them to onViewClicked through debouncing listeners. The constructor lets the base binding run
 * first, then fills eight fields and keeps each clicked view in a private field. unbind later
 * reverses this: it runs the base unbind, nulls the eight fields, and detaches and drops the five
 * listeners. unbind must only follow a completed constructor, because it dereferences every stored
 * click view.
 */
package com.my.easy.kaka.uis.activities;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.easy.kaka.R;
import com.my.wallet.controller.base.BaseActivity_ViewBinding;

public class PCScanLoginActivity_ViewBinding<T extends PCScanLoginActivity> extends BaseActivity_ViewBinding<T> {

    /**
     * Views that got a click listener; each is set once in the constructor so that unbind can
     * detach its listener, and is nulled there.
     */
    private View closeClickView;
    private View phoneNotificationClickView;
    private View phoneSynMessageClickView;
    private View upClickView;
    private View downClickView;

    @UiThread
    public PCScanLoginActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredView fails if the id is missing from the source view; the description text
        // names the field and method for that error, and the view is cast separately because it is
        // also needed for the listener.
        View view = Utils.findRequiredView(source, R.id.iv_pc_scan_close, "field 'mIvPcScanClose' and method 'onViewClicked'");
        target.mIvPcScanClose = Utils.castView(view, R.id.iv_pc_scan_close, "field 'mIvPcScanClose'", ImageView.class);
        closeClickView = view;
        // The debouncing listener drops clicks that come in quick succession, so a double tap
        // reaches onViewClicked once; the activity tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views that take no clicks are found and cast in one step and need no stored reference.
        target.mTvPcScanLoginType = Utils.findRequiredViewAsType(source, R.id.tv_pc_scan_login_type, "field 'mTvPcScanLoginType'", TextView.class);
        target.mIvPcScanNotifacation = Utils.findRequiredViewAsType(source, R.id.iv_pc_scan_notifacation, "field 'mIvPcScanNotifacation'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ll_phone_notification, "field 'mLlPhoneNotification' and method 'onViewClicked'");
        target.mLlPhoneNotification = Utils.castView(view, R.id.ll_phone_notification, "field 'mLlPhoneNotification'", LinearLayout.class);
        phoneNotificationClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mIvPcScanSynMessage = Utils.findRequiredViewAsType(source, R.id.iv_pc_scan_syn_message, "field 'mIvPcScanSynMessage'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ll_phone_syn_message, "field 'mLlPhoneSynMessage' and method 'onViewClicked'");
        target.mLlPhoneSynMessage = Utils.castView(view, R.id.ll_phone_syn_message, "field 'mLlPhoneSynMessage'", LinearLayout.class);
        phoneSynMessageClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pc_scan_up, "field 'mTvPcScanUp' and method 'onViewClicked'");
        target.mTvPcScanUp = Utils.castView(view, R.id.tv_pc_scan_up, "field 'mTvPcScanUp'", TextView.class);
        upClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_pc_scan_down, "field 'mTvPcScanDown' and method 'onViewClicked'");
        target.mTvPcScanDown = Utils.castView(view, R.id.tv_pc_scan_down, "field 'mTvPcScanDown'", TextView.class);
        downClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind(), so this local reference is still in hand for
        // clearing the fields below.
        PCScanLoginActivity target = (PCScanLoginActivity) this.target;

        super.unbind();

        target.mIvPcScanClose = null;
        target.mTvPcScanLoginType = null;
        target.mIvPcScanNotifacation = null;
        target.mLlPhoneNotification = null;
        target.mIvPcScanSynMessage = null;
        target.mLlPhoneSynMessage = null;
        target.mTvPcScanUp = null;
        target.mTvPcScanDown = null;

        // Removing each listener drops the anonymous class's hold on target, and the field is then
        // nulled.
        closeClickView.setOnClickListener(null);
        closeClickView = null;
        phoneNotificationClickView.setOnClickListener(null);
        phoneNotificationClickView = null;
        phoneSynMessageClickView.setOnClickListener(null);
        phoneSynMessageClickView = null;
        upClickView.setOnClickListener(null);
        upClickView = null;
        downClickView.setOnClickListener(null);
        downClickView = null;
    }
}
