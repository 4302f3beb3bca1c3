/*
 * Click handler that sends the title-bar back button of a ServiceDeclaration screen through its
 * onBackPressed, so it acts like the system back key.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.view.View;

class DeclarationBackListener implements View.OnClickListener {
	final ServiceDeclaration declaration;

	DeclarationBackListener(ServiceDeclaration declaration) {
		this.declaration = declaration;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		declaration.onBackPressed();
	}

}
