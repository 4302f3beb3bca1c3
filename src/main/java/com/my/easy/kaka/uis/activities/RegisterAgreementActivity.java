/*
 * Loads the agreement page into a WebView once readAgreement answers. The answer is JSON text
 * whose "url" field holds the page address, and the page is opened from that field. An API error
 * is shown as a toast and leaves the page blank.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.my.easy.kaka.R;
import com.my.easy.kaka.api.ApiRepository;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * Shows the user agreement, whose address the server gives (readAgreement).
 */
public class RegisterAgreementActivity extends BaseSwipeBackActivity {

    @BindView(R.id.webView)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_agreement;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.kaka_agreement);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        ApiRepository.getInstance().readAgreement().subscribe(new BaseObserver<String>() {
            @Override
            public void onNext(String content) {
                // The whole reply is parsed as a JSON object on each call, so its "url" key must
                // match what the server sends.
                webView.loadUrl(JSON.parseObject(content).getString("url"));
            }

            @Override
            protected void onApiError(ApiException e) {
                showToast(e.getDisplayMessage());
            }
        });
    }
}
