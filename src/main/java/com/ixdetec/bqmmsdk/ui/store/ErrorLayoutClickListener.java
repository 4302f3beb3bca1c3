/*
 * Click handler for the ErrorLayout icon. It forwards the click to the layout's clickListener only
 * when clicks are enabled and a listener is set.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.view.View;

class ErrorLayoutClickListener implements View.OnClickListener {
	final ErrorLayout errorLayout;

	ErrorLayoutClickListener(ErrorLayout errorLayout) {
		this.errorLayout = errorLayout;
	}

	@Override
	public void onClick(View v) {
		if (errorLayout.clickEnabled && errorLayout.clickListener != null) {
			errorLayout.clickListener.onClick(v);
		}
	}

}
