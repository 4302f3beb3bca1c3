/*
 * Opens the package detail screen for the package shown on an emoji preview page and reports the
 * click with the package and emoji guids. Until the preview's package has loaded, a click does
 * nothing.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.analytics.ClickEventReporter;
import com.ixdetec.sop.api.models.open.forms.BQMMEventParam;

class EmojiPreviewPackageClickListener implements View.OnClickListener {
	final EmojiDetail detail;

	EmojiPreviewPackageClickListener(EmojiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		if (detail.emojiPackage != null) {
			// A null download state is replaced with "0" before the package is serialized into the
			// intent for the detail screen.
			if (detail.emojiPackage.getDownstate() == null) {
				detail.emojiPackage.setDownstate("0");
			}
			Intent intent = new Intent(detail, EmojiPackageDetail.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("EmojiPackages", detail.emojiPackage);
			intent.putExtras(bundle);
			detail.startDetail(detail, intent);
			BQMMEventParam param = new BQMMEventParam();
			param.setPackageId(detail.emojiPackage.getGuid());
			param.setEmojiId(detail.emoticon.getGuid());
			ClickEventReporter.reportWithParam(ClickEventReporter.eventType.clickPackageItemOnEmojiPreviewPage.toString(), param);
		}
		
	}

}
