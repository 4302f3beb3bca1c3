package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.sop.api.client.ApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sticker store: the packs the sticker server offers, loaded on a background thread; a tap opens a pack.
 */
public class EmojiPackageList extends Activity {
	private ListView listView;
	private ErrorLayout loadingView;
	private final List<EmojiPackage> packages = new ArrayList<>();

	final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 74502 || isFinishing()) {
				return;
			}
			if (msg.obj == null) {
				loadingView.showState(ErrorLayout.NETWORK_ERROR);
				return;
			}
			loadingView.hide();
			packages.addAll((List<EmojiPackage>) msg.obj);
			List<String> names = new ArrayList<>();
			for (EmojiPackage p : packages) {
				names.add(p.getName());
			}
			listView.setAdapter(new ArrayAdapter<>(EmojiPackageList.this, android.R.layout.simple_list_item_1, names));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		listView = new ListView(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(EmojiPackageList.this, EmojiPackageDetail.class);
				intent.putExtra("EmojiPackages", packages.get(position));
				startActivity(intent);
			}
		});
		root.addView(listView);
		loadingView = new ErrorLayout(this);
		root.addView(loadingView);
		setContentView(root);
		new Thread(new EmojiPackageListLoader(this)).start();
	}

	/** The store's packs, fetched on the calling thread; null when the server can't be reached. */
	List<EmojiPackage> getPackageList() {
		ApiClient client = BQMMSettings.getApiClient();
		try {
			return client == null ? null
					: client.execute("emoji/packages", Collections.<String, String>emptyMap(), EmojiPackage.class)
							.getDataList();
		} catch (Exception e) {
			return null;
		}
	}
}
