package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmsdk.views.ServiceDeclarationViewFactory;

import java.util.Map;

/**
 * "My stickers": the downloaded packs in keyboard order, with the sort action that opens EmojiPackageSort.
 */
public class EmojiPackageSetting extends Activity {
	private LinearLayout list;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout title = ServiceDeclarationViewFactory.createTitleView(this);
		Map<String, Integer> tags = (Map<String, Integer>) title.getTag();
		title.findViewById(tags.get("titleViewButtonBack")).setOnClickListener(new SettingBackListener(this));
		((TextView) title.findViewById(tags.get("titleViewTextViewText"))).setText(ResValuesSelector.resValues.myStickers);
		TextView sort = (TextView) title.findViewById(tags.get("titleViewTextViewSort"));
		sort.setText(ResValuesSelector.resValues.sort);
		sort.setVisibility(View.VISIBLE);
		sort.setOnClickListener(new SettingSortListener(this));
		root.addView(title);
		list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		root.addView(list);
		setContentView(root);
	}

	@Override
	protected void onResume() {
		super.onResume();
		list.removeAllViews();
		for (EmojiPackage p : EmojiPackageManager.getInstance().getPackages()) {
			TextView row = new TextView(this);
			row.setPadding(32, 24, 32, 24);
			row.setText(p.getName());
			list.addView(row);
		}
	}
}
