/*
 * Click handler on an EmojiPackageSetting screen that reports the sort click first, then starts
 * the EmojiPackageSort activity with the setting screen as the launching context.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.content.Intent;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;

class SettingSortListener implements View.OnClickListener {
	final EmojiPackageSetting setting;

	SettingSortListener(EmojiPackageSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		ClickEventReporter.report(ClickEventReporter.eventType.clickSortOnMyEmojisPage.toString());
		Intent intent = new Intent();
		intent.setClass(setting, EmojiPackageSort.class);
		setting.startActivity(intent);

	}

}
