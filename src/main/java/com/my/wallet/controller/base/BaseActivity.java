/*
 * Base screen. onCreate sets context and the wallet API, then the layout. It lays a hidden,
 * centred progress bar over the content, binds views, and calls initData before setupViews, so
 * subclasses read their data first. onDestroy disposes the tracked requests, then unbinds the
 * views. Helpers start screens with optional extras and turn failures into toasts.
 */
package com.my.wallet.controller.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.my.wallet.api.DisposableManager;
import com.my.wallet.api.ErrorMessages;
import com.my.wallet.api.WalletApi;
import com.my.wallet.api.WalletApiManager;
import com.yuyh.library.utils.toast.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the wallet and login screens: layout, view binding, the wallet API, the requests in
 * flight and a progress bar over the content.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Handler handler = new Handler();
    /**
     * Requests added here are disposed in onDestroy, so their replies are not handled after the
     * screen ends.
     */
    public DisposableManager helper = new DisposableManager();
    /**
     * Null until onCreate runs, so subclasses can use it from initData on.
     */
    public WalletApi appCache;
    private ProgressBar loadProgressBar;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void setupViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appCache = WalletApiManager.getApiService();
        setContentView(getLayoutId());
        loadProgressBar = new ProgressBar(this);
        loadProgressBar.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(loadProgressBar,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Bound after setContentView so the views exist, and before initData and setupViews so
        // both can use them.
        unbinder = ButterKnife.bind(this);
        initData();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Requests are disposed before views are unbound, so a late reply cannot reach a cleared
        // view.
        helper.dispose();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public View getLoadProgressBar() {
        return loadProgressBar;
    }

    public void setProgressBarVisibility(int visibility) {
        // The bar only exists after onCreate; an earlier call would throw a NullPointerException.
        loadProgressBar.setVisibility(visibility);
    }

    public void launchActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // Extras are optional; a null bundle starts the screen with none.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void launchActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void launchActivityForResultWithExtras(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /** Shows the message of a server reply that failed. */
    public void logMessage(String msg) {
        showToast(msg);
    }

    /** Shows the text of a server result code (ErrorMessages). */
    public void logStringResource(int code) {
        showToast(ErrorMessages.getErrorMessage(this, code));
    }

    /** A request that did not get through: logs it and shows the network error. */
    public void logError(Throwable throwable) {
        Log.e(getClass().getSimpleName(), "request failed", throwable);
        // 5001 is the result code whose ErrorMessages text this screen shows for any failed
        // request.
        logStringResource(5001);
    }
}
