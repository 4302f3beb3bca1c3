/*
 * Retry button handler: it hides the failure panel and calls loadDeclarationPage again, which
 * shows the loading overlay and installs a new web client.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.view.View;

class DeclarationRetryListener implements View.OnClickListener {
	final ServiceDeclaration declaration;

	DeclarationRetryListener(ServiceDeclaration declaration) {
		this.declaration = declaration;
	}

	@Override
	public void onClick(View v) {
		declaration.failedLayout.setVisibility(View.GONE);
		declaration.loadDeclarationPage();
	}

}
