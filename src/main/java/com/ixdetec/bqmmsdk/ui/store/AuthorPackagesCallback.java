/*
 * Handles the result of a multi-package lookup for an AuthorDetail screen. On success it fills the
 * package view, subscribes the screen to package-manager changes, then refreshes the screen.
 */
package com.ixdetec.bqmmsdk.ui.store;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;

import java.util.List;

class AuthorPackagesCallback implements EmojiPackage.FindManyCallback {
	final AuthorDetail detail;

	AuthorPackagesCallback(AuthorDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onSuccess(List<EmojiPackage> packages) {
		detail.packageView.setEmojiPackages(packages);
		EmojiPackageManager.getInstance().addObserver(detail);
		detail.refresh();
	}
	
	@Override
	public void onFailure(String error) {

	}

}
