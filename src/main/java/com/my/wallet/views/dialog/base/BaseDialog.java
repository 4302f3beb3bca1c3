/*
 * Dialog base that gives subclasses the context, a WalletApi from WalletApiManager, a
 * CompositeDisposable for their requests, and toast helpers.
 */
package com.my.wallet.views.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.my.wallet.api.ErrorMessages;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;

import com.yuyh.library.utils.toast.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the wallet dialogs.
 */
public class BaseDialog extends Dialog {

    protected Context context;
    /**
     * Fetched once for each dialog, when it is built.
     */
    protected WalletApi apiService = WalletApiManager.getApiService();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void logMessage(String msg) {
        showToast(msg);
    }

    /** A request that did not get through: logs it and shows the network error. */
    public void logError(Throwable throwable) {
        // The log tag is the runtime subclass name, so the log shows which dialog failed. The
        // toast text comes from ErrorMessages for code 5001.
        Log.e(getClass().getSimpleName(), "request failed", throwable);
        showToast(ErrorMessages.getErrorMessage(context, 5001));
    }
}
