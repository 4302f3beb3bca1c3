/*
 * Builds a title bar and a PackageView, then asks the sticker server for the author's packs and
 * passes the answer to AuthorPackagesCallback. The list reaches the screen through the main-thread
 * handler. The activity observes EmojiPackageManager from onCreate until onDestroy, and each
 * notification reloads the list on a background thread through AuthorDetailLoader. The list is
 * shared by the UI thread and that loader, so both sides lock the list itself.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.bqmmsdk.sdk.EmojiPackageManager;
import com.ixdetec.bqmmsdk.views.ServiceDeclarationViewFactory;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.client.ApiClient;
import com.ixdetec.sop.api.models.ApiResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The packs of one author (the extra "authorGUID"), from the sticker server; each marked when it is downloaded
 * here. A change of the downloaded packs marks them again.
 */
public class AuthorDetail extends Activity implements Observer {
	PackageView packageView;

	/**
	 * Bound to the main looper, so the view rebuild in setEmojiPackages runs on the UI thread
	 * whichever thread posts the message. Any other what value, or a null obj, is ignored.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 74502 && msg.obj != null) {
				packageView.setEmojiPackages((List<EmojiPackage>) msg.obj);
			}
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout title = ServiceDeclarationViewFactory.createTitleView(this);
		// The title view's tag is a map from part names to view ids. The two lookups below depend
		// on those keys being present.
		Map<String, Integer> tags = (Map<String, Integer>) title.getTag();
		title.findViewById(tags.get("titleViewButtonBack")).setOnClickListener(new PackageDetailBackListener(this));
		((TextView) title.findViewById(tags.get("titleViewTextViewText"))).setText(ResValuesSelector.resValues.stickerStore);
		root.addView(title);
		packageView = new PackageView(this);
		root.addView(packageView);
		setContentView(root);
		// Registers with the process-wide manager. onDestroy must remove it, or the manager keeps
		// this activity alive and keeps refreshing it.
		EmojiPackageManager.getInstance().addObserver(this);

		final AuthorPackagesCallback callback = new AuthorPackagesCallback(this);
		ApiClient client = BQMMSettings.getApiClient();
		String author = getIntent().getStringExtra("authorGUID");
		// With no client or no author extra, no request is sent and the failure path runs at once.
		if (client == null || author == null) {
			callback.onFailure("no author or no sticker server");
			return;
		}
		client.get("emoji/author/packages", Collections.singletonMap("authorGUID", author), EmojiPackage.class,
				new ApiCallback<EmojiPackage>() {
					@Override
					public void onSuccess(ApiResponse<EmojiPackage> response) {
						// Only code 0 with a non-null list counts as success. Any other answer
						// becomes a failure that carries the code.
						if (response.getCode() == 0 && response.getDataList() != null) {
							callback.onSuccess(response.getDataList());
						} else {
							callback.onFailure("code " + response.getCode());
						}
					}

					@Override
					public void onFailure(Throwable t) {
						// String.valueOf turns a null exception message into "null" instead of
						// passing null on.
						callback.onFailure(String.valueOf(t.getMessage()));
					}
				});
	}

	/** The shown packs, each marked downloaded when it is stored here (read on a background thread). */
	List<EmojiPackage> getAuthorPackages() {
		List<EmojiPackage> packages;
		// The copy is taken under the same lock that setEmojiPackages uses, so this background
		// read never sees a list that is only half replaced.
		synchronized (packageView.packages) {
			packages = new ArrayList<>(packageView.packages);
		}
		// The copy holds the same pack objects that the view shows, so these marks also change the
		// shown packs.
		for (EmojiPackage p : packages) {
			// A pack counts as downloaded when the database holds at least one pack with its guid.
			p.setIshaddown(!EmojiDatabase.getInstance().getEmojiPackagesByGuid(p.getGuid()).isEmpty());
		}
		return packages;
	}

	void refresh() {
		new Thread(new AuthorDetailLoader(this)).start();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Runs on the thread that notified the manager, so the reload is handed to a new thread.
		refresh();
	}

	@Override
	protected void onDestroy() {
		EmojiPackageManager.getInstance().deleteObserver(this);
		super.onDestroy();
	}

	/** One row a pack: its name, and whether it is downloaded; a tap opens the pack. */
	static class PackageView extends LinearLayout {
		final List<EmojiPackage> packages = new ArrayList<>();

		PackageView(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void setEmojiPackages(List<EmojiPackage> emojiPackages) {
			synchronized (packages) {
				packages.clear();
				packages.addAll(emojiPackages);
			}
			// The rows are rebuilt from the argument, not from the locked copy.
			removeAllViews();
			for (final EmojiPackage p : emojiPackages) {
				TextView row = new TextView(getContext());
				row.setPadding(32, 24, 32, 24);
				row.setText(p.isIshaddown() ? p.getName() + "  " + ResValuesSelector.resValues.downloaded : p.getName());
				row.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// A downstate of "1" makes EmojiPackageDetail show the pack as downloaded
						// and disable its button.
						if (p.isIshaddown()) {
							p.setDownstate("1");
						}
						Intent intent = new Intent(getContext(), EmojiPackageDetail.class);
						intent.putExtra("EmojiPackages", p);
						getContext().startActivity(intent);
					}
				});
				addView(row);
			}
		}
	}
}
