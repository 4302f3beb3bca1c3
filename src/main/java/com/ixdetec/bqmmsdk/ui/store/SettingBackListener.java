/*
 * Back button handler for an EmojiPackageSetting screen: it runs onBackPressed, then reports a
 * back click on the my-emojis page to the click analytics.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;

class SettingBackListener implements View.OnClickListener {
	final EmojiPackageSetting setting;

	SettingBackListener(EmojiPackageSetting setting) {
		this.setting = setting;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		setting.onBackPressed();
		ClickEventReporter.report(ClickEventReporter.eventType.clickBackOnMyEmojisPage.toString());
	}

}
