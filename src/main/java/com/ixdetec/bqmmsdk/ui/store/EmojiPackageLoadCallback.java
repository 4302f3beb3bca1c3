/*
 * Handles the package lookup started by an EmojiDetail screen. On success it stores the package
 * and sets the download button from its downloaded flag. On failure it logs the error, previews
 * the default emoticon, hides loading and sets loadFailed.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.view.View;

import com.ixdetec.baseframe.utils.KJLoger;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;

class EmojiPackageLoadCallback implements EmojiPackage.FindOneCallback {
	final EmojiDetail detail;

	EmojiPackageLoadCallback(EmojiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onSuccess(EmojiPackage package1) {
		detail.loadingView.setVisibility(View.GONE);
		detail.emojiPackage = package1;
		detail.updateDownloadState(package1.isIshaddown());
	}

	@Override
	public void onFailure(String error) {
		KJLoger.debug(error);
		detail.showPreview(detail.defaultEmoticon);
		detail.hideLoading();
		detail.loadFailed = true;
		
	}

}
