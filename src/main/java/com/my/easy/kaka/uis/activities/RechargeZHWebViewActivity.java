/*
 * Opens a recharge page for the amount in the "money" extra. initView builds the URL from
 * App.apiBaseUrl with "wmsMobile/" removed, followed by a path carrying the encoded sign and the
 * amount. It turns off form and password saving, then clears all cookies and loads the page. A
 * WebViewClient finishes the activity on one fixed exit URL and lets CMBKeyboardFunc consume the
 * URLs it handles; all others get default handling.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cmb.pb.util.CMBKeyboardFunc;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.utils.ChatHelper;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

public class RechargeZHWebViewActivity extends BaseSwipeBackActivity {

    @BindView(R.id.recharge_web_view)
    WebView webview;

    private String url = "";

    @Override
    protected String getTitleText() {
        return getString(R.string.recharge);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_web_view;
    }

    @Override
    protected void initView(Bundle bundle) {
        String money = getIntent().getStringExtra("money");
        // Example: a base ending in ".../wmsMobile/" becomes ".../" before "user/cmbcpay?..." is
        // appended. The money value goes in as given, without encoding.
        url = App.apiBaseUrl.replace("wmsMobile/", "") + "user/cmbcpay?uid=" + ChatHelper.getEncodedSign() + "&money=" + money;

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);// 设置支持javascript脚本
        webSettings.setSaveFormData(false);// 不保存填写数据
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        // Clears stored cookies before loading, so the page starts without an earlier session.
        clearCookiesAndLoad();

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Exact string match; only that URL closes the screen with a toast instead of
                // navigating.
                if ("http://wallet.example/".equals(url)) {
                    showToast("退出到钱包！！！");
                    finish();
                    return false;
                }
                // A new CMBKeyboardFunc is built for each URL; when HandleUrlCall returns true,
                // the WebView does not load the URL.
                if (new CMBKeyboardFunc(RechargeZHWebViewActivity.this).HandleUrlCall(webview, url)) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
    }

    private void clearCookiesAndLoad() {
        try {
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
        } catch (Exception exp) {

        }
        webview.loadUrl(url);
    }

}
