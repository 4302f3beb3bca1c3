/*
 * Shows the page from the "url" argument in a WebView with JavaScript and DOM storage on, keeping
 * navigation inside it. With no arguments or no "url", nothing is loaded and the view stays blank.
 */
package com.my.easy.kaka.uis.fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.my.easy.kaka.R;
import com.yuyh.library.uis.fragments.BaseFragment;

/**
 * The mall tab of the main screen: a web page shown inside the app (argument "url").
 */
public class ShangchenFragment extends BaseFragment {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shangchen;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // Both settings are switched on before loadUrl, so they apply from the first page load.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        String url = getArguments() == null ? null : getArguments().getString("url");
        if (url != null) {
            webview.loadUrl(url);
        }
    }
}
