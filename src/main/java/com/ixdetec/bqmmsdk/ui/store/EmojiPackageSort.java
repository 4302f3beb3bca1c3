/*
 * Activity that lets the user drag emoji packages into a new order. The package list comes from
 * the EmojiPackageManager singleton, and the activity observes that manager, so refreshPackages
 * runs on each change notice and on each resume. SortDragListener applies each drag to the adapter
 * and sets orderChanged. SortFinishListener reads that flag and the adapter's list to save the
 * order. setRootView has to run before initWidget, because initWidget reads view ids from the tag
 * on contentLayout's root view.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.baseframe.ui.KJActivity;
import com.ixdetec.bqmmsdk.adapter.EmojiPackageSortAdapter;
import com.ixdetec.bqmmsdk.views.EmojiPackageSortView;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmsdk.widget.ThemeColors;
import com.ixdetec.bqmmsdk.widget.sortlist.SortableListView;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class EmojiPackageSort extends KJActivity implements Observer {
	private EmojiPackageSortView contentLayout;
	private LinearLayout backButton;
	private TextView sortButton;
	private TextView titleText;
	private SortableListView listView;
	private List<EmojiPackage> packages;
	EmojiPackageSortAdapter adapter;
	ProgressDialog progressDialog;
	/**
	 * Set by SortDragListener on any move that changes the order, and kept by a later move back
	 * to the same slot. SortFinishListener saves only when it is true.
	 */
	boolean orderChanged = false;

	private SortableListView.OnItemMoveListener dragListener = new SortDragListener(this);

	@Override
	public void setRootView() {
		contentLayout = new EmojiPackageSortView(this);
		setContentView(contentLayout);
	}

	@Override
	public void initData() {
		super.initData();
		packages = EmojiPackageManager.getInstance().getPackages();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The sort view keeps a map from view names to ids in its root view's tag, and each lookup
		// below needs its key to be present in that map.
		@SuppressWarnings("unchecked")
		Map<String, Integer> viewTags = (Map<String, Integer>) contentLayout.rootView
				.getTag();
		backButton = (LinearLayout) contentLayout
				.findViewById(viewTags.get("titleViewButtonBack"));
		sortButton = (TextView) contentLayout
				.findViewById(viewTags.get("titleViewTextViewSort"));
		titleText = (TextView) contentLayout
				.findViewById(viewTags.get("titleViewTextViewText"));
		listView = contentLayout.listView;
		backButton.setClickable(true);
		backButton.setOnClickListener(new SortBackListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("更新中……");
		progressDialog.setCanceledOnTouchOutside(false);
		sortButton.setText(ResValuesSelector.resValues.done);
		sortButton.setTextColor(ThemeColors.getColor(
				"bqmm_sort_finish_button_color", 0xFF36CAB6));
		sortButton.setVisibility(View.VISIBLE);
		sortButton.setOnClickListener(new SortFinishListener(this));
		titleText.setText(ResValuesSelector.resValues.sort);
		listView.setOnItemMoveListener(dragListener);
		// Registered here and removed in onDestroy. While registered, each manager notification
		// calls update, which reloads the list.
		EmojiPackageManager.getInstance().addObserver(this);
	}


	@Override
	public void update(Observable observable, Object data) {
		refreshPackages();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshPackages();
	}

	private void refreshPackages() {
		packages = EmojiPackageManager.getInstance().getPackages();
		// A null or empty list only changes the hint to the not-downloaded message; the list
		// view's visibility and adapter stay as they were.
		if (packages != null && packages.size() > 0) {
			contentLayout.emptyText.setText(ResValuesSelector.resValues.dragToSort);
			// The adapter is created on the first non-empty load only. Later loads pass it the new
			// list, so the drag setup runs once.
			if (adapter == null) {
				adapter = new EmojiPackageSortAdapter(packages, this);
				listView.setAdapter(adapter);
				listView.setDragEnabled(true);
			} else {
				adapter.setPackages(packages);
			}
			listView.setVisibility(View.VISIBLE);
		} else {
			contentLayout.emptyText.setText(ResValuesSelector.resValues.notDownloadedStickers);
		}
	}

	@Override
	protected void onDestroy() {
		// Removed before teardown so the manager stops notifying this activity once it is
		// destroyed.
		EmojiPackageManager.getInstance().deleteObserver(this);
		super.onDestroy();
	}
}
