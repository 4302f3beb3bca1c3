/*
 * Done button handler for the sort screen. It saves the adapter's package order through the
 * manager only when orderChanged is set, then leaves through onBackPressed, with the progress
 * dialog shown around the save.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.view.View;

import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;

class SortFinishListener implements View.OnClickListener {
	final EmojiPackageSort sort;

	SortFinishListener(EmojiPackageSort sort) {
		this.sort = sort;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		sort.progressDialog.show();
		if (sort.orderChanged) {
			EmojiPackageManager.getInstance().saveOrder(sort.adapter.getPackages());
		}
		sort.progressDialog.dismiss();
		sort.onBackPressed();
	}

}
