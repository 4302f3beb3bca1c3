package com.ixdetec.bqmmsdk.ui.store;

import android.os.Message;

class AuthorDetailLoader implements Runnable {
	final AuthorDetail detail;

	AuthorDetailLoader(AuthorDetail detail) {
		this.detail = detail;
	}

	@Override
	public void run() {
		Message msg = new Message();
		// The result goes to the handler unchanged, null included.
		msg.obj = detail.getAuthorPackages();
		// message code the detail's handler treats as a successful load
		msg.what = 74502;
		detail.handler.sendMessage(msg);
	}

}
