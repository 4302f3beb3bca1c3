/*
 * Handles the server reply for one emoticon on an EmojiDetail screen. The reply is used only when
 * its code is 0, its data is non-null and the converted emoticon has a package id; in that case
 * the package lookup starts. Every other outcome, a network failure included, just hides the
 * loading view.
 */
package com.ixdetec.bqmmsdk.ui.store;

import com.ixdetec.bqmmsdk.utils.EmoticonConverter;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

class EmoticonCallback implements ApiCallback<Emoticon> {
	final EmojiDetail detail;

	EmoticonCallback(EmojiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onSuccess(ApiResponse<Emoticon> response) {
		boolean failed = false;
		if (response.getCode() == 0) {
			Emoticon emoji = response.getData();
			if (emoji != null) {
				detail.emoticon = EmoticonConverter.convert(emoji);
				if (detail.emoticon.getPackageId() != null) {
					detail.loadPackage(detail.emoticon.getPackageId());
				} else {
					failed = true;
				}
			} else {
				failed = true;
			}
		} else {
			failed = true;
		}
		if (failed) {
			detail.hideLoading();
		}
	}

	@Override
	public void onFailure(Throwable t) {
		detail.hideLoading();
	}

}
