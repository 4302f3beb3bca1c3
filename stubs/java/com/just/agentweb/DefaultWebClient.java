// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls, written from
// its callers.
package com.just.agentweb;

public class DefaultWebClient extends WebViewClient {
    /** Whether links to other apps may be opened; DISALLOW keeps every page inside the WebView. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
