package com.ixdetec.bqmmsdk.ui.store;

import android.os.Message;

class EmojiPackageListLoader implements Runnable {
	final EmojiPackageList list;

	EmojiPackageListLoader(EmojiPackageList list) {
		this.list = list;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// The result goes to the handler unchanged, null included.
		msg.obj = list.getPackageList();
		// message code the list's handler treats as a successful load
		msg.what = 74502;
		list.handler.sendMessage(msg);

	}

}
