/*
 * WebView that sets its own settings on construction and, through loadPage, installs a client that
 * keeps link navigation inside this view and asks the user in a dialog how to handle SSL
 * certificate errors. It also forwards scroll-position changes to a ScrollListener set with
 * setOnCustomScroolChangeListener. The client is installed only by loadPage, so pages loaded with
 * plain loadUrl before that call do not go through it, and each loadPage call replaces the
 * previous client.
 */
package com.my.easy.kaka.widgets;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.my.easy.kaka.R;

public class LoadingWebView extends WebView {

    /**
     * Stays null until setOnCustomScroolChangeListener is called.
     */
    public ScrollListener scrollListener;

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings(context);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings(context);
    }

    public LoadingWebView(Context context) {
        super(context);
        initSettings(context);
    }

    @SuppressLint("NewApi")
    private void initSettings(Context context) {
        requestFocus();
        WebSettings settings=getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21; NEVER_ALLOW stops a secure page from
        // loading resources over plain http.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    public void loadPage(String url){

        setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same view and returning true keeps navigation here
                // instead of handing it to another app.
                loadUrl(url);
                return true;
            }

            //处理https请求错误
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The SSL error handler waits for a decision: the positive button continues
                // loading despite the error, while the negative button and the Back key cancel it.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(getContext().getString(R.string.str_ssl_error)); // 设置消息
                builder.setPositiveButton(getContext().getString(R.string.continuation),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.proceed();
                            }
                        }
                );
                builder.setNegativeButton(getContext().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        }
                );
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back is acted on only at key release; returning true consumes it so the
                        // dialog's own Back handling does not also run.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        // The client is set before loading so the first page and its redirects already go through
        // it.
        loadUrl(url);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Any exception from the callback, including the one raised when no listener has been set,
        // is caught and ignored, so a scroll never fails because of the listener.
        try {
            scrollListener.onScroll(l,t,oldl,oldt);
        } catch (Exception e) {

        }
    }

    public void setOnCustomScroolChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     *
     * 滚动的回调接口
     *
     */

    public interface ScrollListener {
        /**
         * 滚动位置变化时回调
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
