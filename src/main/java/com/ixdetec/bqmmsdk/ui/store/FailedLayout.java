package com.ixdetec.bqmmsdk.ui.store;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.views.FailedLayoutFactory;

import java.util.Map;

/**
 * Retry panel with an image, a text and a button. ServiceDeclaration shows it on a load error and
 * wires the button to DeclarationRetryListener.
 */
public class FailedLayout extends LinearLayout {

	/** The layout. */
	private View layout;

	/** The text view. */
	public TextView textView;

	/** The icon view. */
	public ImageView imageView;

	/** The button. */
	public Button button;

	/**
	 * Instantiates a new failed layout.
	 *
	 * @param context
	 *            the context
	 */
	public FailedLayout(Context context) {
		super(context);
		initView();
	}

	/**
	 * Inits the view.
	 */
	private void initView() {
		// The factory's root tag maps names to view ids, and the three children are found by those
		// names, so the names here must match the factory's.
		layout = FailedLayoutFactory.create(getContext());
		@SuppressWarnings("unchecked")
		Map<String, Integer> viewTags = (Map<String, Integer>) layout
				.getTag();
		imageView = (ImageView) layout.findViewById(viewTags.get("failedimage"));
		textView = (TextView) layout.findViewById(viewTags.get("failedtext"));
		button = (Button) layout.findViewById(viewTags.get("failedbutton"));
		addView(layout);
	}

}
