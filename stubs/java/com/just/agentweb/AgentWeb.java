// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls, written from
// its callers.
// A WebView (JavaScript on) put in the given parent, with the caller's clients; go(url) loads the first page.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

public final class AgentWeb {
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebView getWebView() {
        return webView;
    }

    public UrlLoader getUrlLoader() {
        return new UrlLoader();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void destroy() {
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }

    public final class UrlLoader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void reload() {
            webView.reload();
        }
    }

    public final class JsInterfaceHolder {
        @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object o) {
            webView.addJavascriptInterface(o, name);
            return this;
        }
    }

    public final class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            destroy();
        }
    }

    public static final class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private int index = -1;
        private ViewGroup.LayoutParams layoutParams;
        private android.webkit.WebViewClient webViewClient;
        private android.webkit.WebChromeClient webChromeClient;
        private int errorLayout;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.index = index;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder closeIndicator() {
            return this;
        }

        /**
         * Adds nothing in this stub, so pages load without a progress indicator, unlike AgentWeb,
         * whose default indicator is a progress bar along the top of the page.
         */
        public AgentBuilder useDefaultIndicator() {
            return this;
        }

        public AgentBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /**
         * Ignored in this stub, so links are left to the given WebViewClient; AgentWeb uses this
         * setting to decide whether a link may open another app.
         */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            return this;
        }

        /** A layout shown over the page when the main frame fails to load; a tap on it (or clickId) reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            // clickId is ignored in this stub: a tap anywhere on the inflated error view reloads,
            // whereas AgentWeb reloads on a tap on the view with that id.
            errorLayout = layoutRes;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            final FrameLayout frame = new FrameLayout(activity);
            final WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            frame.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final android.webkit.WebViewClient client = webViewClient != null ? webViewClient : new android.webkit.WebViewClient();
            final int error = errorLayout;
            webView.setWebViewClient(new android.webkit.WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, android.webkit.WebResourceRequest request) {
                    return client.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
                    client.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    client.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, android.webkit.WebResourceRequest request, android.webkit.WebResourceError e) {
                    client.onReceivedError(view, request, e);
                    if (error != 0 && request.isForMainFrame() && frame.getChildCount() == 1) {
                        View err = LayoutInflater.from(view.getContext()).inflate(error, frame, false);
                        err.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                frame.removeView(v);
                                webView.reload();
                            }
                        });
                        frame.addView(err);
                    }
                }
            });
            if (webChromeClient != null) webView.setWebChromeClient(webChromeClient);
            if (parent != null) parent.addView(frame, index, layoutParams != null ? layoutParams : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }
}
