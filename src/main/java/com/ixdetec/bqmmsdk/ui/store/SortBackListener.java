/*
 * Title-bar back handler for the sort screen. Unlike SortFinishListener, it goes back through
 * onBackPressed without calling saveOrder.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.view.View;

class SortBackListener implements View.OnClickListener {
	final EmojiPackageSort sort;

	SortBackListener(EmojiPackageSort sort) {
		this.sort = sort;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		sort.onBackPressed();
	}

}
