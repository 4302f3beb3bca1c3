/*
 * Back button handler for the emoji preview page: it goes back through the activity's
 * onBackPressed, then reports a back-click event for that page.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.view.View;

import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;

class EmojiPreviewBackListener implements View.OnClickListener {
	final EmojiDetail detail;

	EmojiPreviewBackListener(EmojiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.onBackPressed();
		ClickEventReporter.report(ClickEventReporter.eventType.clickBackOnEmojiPreviewPage.toString());
	}

}
