/*
 * A WebView subclass with no behaviour of its own; both constructors hand straight to WebView, for
 * building in code or from layout XML.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The notice page's web view.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
