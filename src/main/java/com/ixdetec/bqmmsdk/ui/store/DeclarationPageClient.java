/*
 * Web client for the ServiceDeclaration page that hides the loading overlay when a page finishes;
 * the other callbacks come from DeclarationWebViewClient.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.webkit.WebView;

class DeclarationPageClient extends ServiceDeclaration.DeclarationWebViewClient {
	final ServiceDeclaration declaration;

	DeclarationPageClient(ServiceDeclaration declaration) {
		// DeclarationWebViewClient is a non-static inner class, so its constructor needs an
		// enclosing ServiceDeclaration instance, given here.
		declaration.super();
		this.declaration = declaration;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		declaration.emptyLayout.hide();
	}

}
