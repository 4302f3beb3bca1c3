package com.my.wallet.views.dialog.base;

import android.app.Dialog;
import android.content.Context;

import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the wallet dialogs.
 */
public class BaseDialog extends Dialog {

    protected Context context;
    protected WalletApi apiService = WalletApiManager.getApiService();
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }
}
