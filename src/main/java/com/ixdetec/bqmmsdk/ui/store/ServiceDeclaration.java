/*
 * Activity that shows the service terms page from the SDK server in a WebView. initWidget wires up
 * the title bar, the failure panel and the loading overlay, then loads the page. The web client
 * shows the failure panel when loading fails, and its DeclarationPageClient subclass hides the
 * overlay when a page finishes. The retry button hides the failure panel and calls
 * loadDeclarationPage again.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.ui.KJActivity;
import com.ixdetec.bqmmsdk.views.ServiceDeclarationViewFactory;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;

import java.util.Map;

public class ServiceDeclaration extends KJActivity {

	private View contentView;
	private Map<String, Integer> viewTags;
	private TextView titleText;
	private LinearLayout backButton;
	private WebView webView;
	ErrorLayout emptyLayout;
	FailedLayout failedLayout;


	@Override
	public void setRootView() {
		contentView = ServiceDeclarationViewFactory
				.create(this);
		setContentView(contentView);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initWidget() {
		super.initWidget();
		viewTags = (Map<String, Integer>) contentView.getTag();
		View declarationTitleView = findViewById(viewTags
				.get("declarationTitleView"));
		// The title bar has its own tag map, and the title and back views are found through that
		// map rather than the page's map.
		Map<String, Integer> titletags = (Map<String, Integer>) declarationTitleView
				.getTag();
		titleText = (TextView) contentView.findViewById(titletags
				.get("titleViewTextViewText"));
		titleText.setText(ResValuesSelector.resValues.serviceTerms);
		backButton = (LinearLayout) contentView.findViewById(titletags
				.get("titleViewButtonBack"));
		backButton.setClickable(true);
		backButton.setOnClickListener(new DeclarationBackListener(this));

		failedLayout = (FailedLayout) contentView
				.findViewById(viewTags.get("declarationFailedlLoadLayout"));
		webView = (WebView) contentView.findViewById(viewTags
				.get("declarationWebView"));
		emptyLayout = (ErrorLayout) contentView
				.findViewById(viewTags
						.get("declarationEmptyLayout"));

		failedLayout.button.setOnClickListener(new DeclarationRetryListener(this));
		
		loadDeclarationPage();
	}
	
	final void loadDeclarationPage() {
		// Without a WebView nothing loads, and the overlay keeps its current visibility.
		if (webView != null) {
			// A new client is installed on every load, retries included.
			webView.setWebViewClient(new DeclarationPageClient(this));
			// The loading overlay is shown before the request; DeclarationPageClient hides it in
			// onPageFinished.
			emptyLayout.setVisibility(View.VISIBLE);
			// Only a language setting equal to "English" picks the first page; any other value,
			// null included, loads the second.
			if ("English".equals(BQMMSettings.getLanguage())) {
				webView.loadUrl(BQMMSettings.getServerUrl() + "pages/sdk/term_en.html");
			} else {
				webView.loadUrl(BQMMSettings.getServerUrl() + "pages/sdk/term.html");
			}
		}
	}

	public class DeclarationWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links open in this same WebView; returning true tells the WebView the URL has been
			// handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bmp) {
			super.onPageStarted(webView, url, bmp);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
		}

		@Override
		public void onReceivedError(WebView webView, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(webView, errorCode, description, failingUrl);
			// An empty document replaces the WebView's error page, and the failure panel is shown
			// over it.
			webView.loadData("", "text/html","UTF-8");
			failedLayout.setVisibility(View.VISIBLE);
		}

	}

}
