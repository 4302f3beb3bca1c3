/*
 * White overlay that shows one of three page states (loading, network error or empty data) or
 * hides itself. showState sets the icon, progress bar and text, and sets clickEnabled. Clicks on
 * the overlay or on its icon reach clickListener only while clickEnabled is true, so taps during
 * loading are dropped. Any change to GONE, by hide or by setVisibility, records the HIDE state.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdetec.baseframe.utils.NetUtils;
import com.ixdetec.baseframe.utils.StringUtils;
import com.ixdetec.bqmmsdk.views.DrawableLoader;
import com.ixdetec.bqmmsdk.views.ErrorLayoutFactory;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;

import java.util.Map;

public class ErrorLayout extends LinearLayout implements View.OnClickListener {
	private View layout;
	/** The icon view. */
	public ImageView iconView;
	private TextView textView;
	/** The click listener. */
	View.OnClickListener clickListener;
	/** The progress bar. */
	private ProgressBar progressBar;
	/**
	 * Starts as LOADING, which matches the showState(LOADING) call made during construction.
	 */
	private int state = LOADING;
	/** The click enabled. */
	boolean clickEnabled = true;
	public static final int NETWORK_ERROR = 0x01;
	public static final int LOADING = 0x02;
	public static final int EMPTY_DATA = 0x03;
	public static final int HIDE = 0x04;
	/**
	 * Custom empty-data message; while it is empty, updateErrorText uses the shared no-data text.
	 */
	private String emptyText = "";

	public ErrorLayout(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		layout = ErrorLayoutFactory.create(getContext());
		@SuppressWarnings("unchecked")
		Map<String, Integer> viewTags = (Map<String, Integer>) layout
				.getTag();
		iconView = (ImageView) layout.findViewById(viewTags
				.get("errorLayoutImageView"));
		textView = (TextView) layout.findViewById(viewTags
				.get("errorLayoutTextView"));
		progressBar = (ProgressBar) layout.findViewById(viewTags
				.get("errorLayoutProgress"));

		setBackgroundColor(0xFFFFFFFF);
		this.setOnClickListener(this);

		showState(LOADING);

		// The icon has its own listener, which applies the same clickEnabled and null checks as
		// onClick.
		iconView.setOnClickListener(new ErrorLayoutClickListener(this));
		addView(layout);
	}

	@Override
	public void onClick(View v) {
		if (clickEnabled) {
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}

	public void hide() {
		state = HIDE;
		setVisibility(View.GONE);
	}

	public void updateErrorText() {
		if (StringUtils.isEmpty(emptyText)) {
			textView.setText(ResValuesSelector.resValues.noDataMessage);
		} else {
			textView.setText(emptyText);
		}
	}

	@SuppressLint("NewApi")
	public void showState(int state) {
		this.setVisibility(View.VISIBLE);

		switch (state) {
		case NETWORK_ERROR:
			this.state = NETWORK_ERROR;
			// When checkNetwork returns true the network icon is used, otherwise the failed-load
			// icon; the check-network text is shown in both cases.
			if (NetUtils.checkNetwork(this.getContext())) {
				iconView.setBackgroundDrawable(DrawableLoader.load("bqmm_page_icon_network.png", getContext()));
			} else {
				iconView.setBackgroundDrawable(DrawableLoader.load("bqmm_failload.png", getContext()));
			}
			iconView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			textView.setText(ResValuesSelector.resValues.checkNetworkMessage);
			clickEnabled = true;
			break;
		case LOADING:
			this.state = LOADING;
			progressBar.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.GONE);
			textView.setText(ResValuesSelector.resValues.loadingText);
			// Taps are ignored while loading; the error and empty states turn them back on so
			// clickListener can act.
			clickEnabled = false;
			break;
		case EMPTY_DATA:
			this.state = EMPTY_DATA;
			iconView.setBackgroundDrawable(DrawableLoader.load("bqmm_page_icon_empty.png", getContext()));
			iconView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			updateErrorText();
			clickEnabled = true;
			break;
		case HIDE:
			// HIDE is passed on to hide. A value other than the four constants only makes the
			// overlay visible and leaves state unchanged.
			hide();
			break;
		}
	}

	@Override
	public void setVisibility(int visibility) {
		// A caller that sets GONE directly still leaves state at HIDE; VISIBLE and INVISIBLE keep
		// the last state.
		if (View.GONE == visibility) {
			state = HIDE;
		}
		super.setVisibility(visibility);
	}

}
