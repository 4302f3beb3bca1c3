/*
 * Back button handler for an AuthorDetail screen: it runs onBackPressed, then reports a back click
 * on the package detail page to the click analytics.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;

class PackageDetailBackListener implements View.OnClickListener {
	final AuthorDetail detail;

	PackageDetailBackListener(AuthorDetail detail) {
		this.detail = detail;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		detail.onBackPressed();
		ClickEventReporter.report(ClickEventReporter.eventType.clickBackOnPackageDetailPage
				.toString());
	}

}
