// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: only the members this app calls, written from
// its callers.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
