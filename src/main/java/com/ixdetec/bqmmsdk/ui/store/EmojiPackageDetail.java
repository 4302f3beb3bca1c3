/*
 * Shows a pack passed in the intent, with its name in the title bar and a single download button.
 * The button starts disabled when the pack's downstate is "1". Otherwise a tap starts a
 * DownloadTask whose updates set the button's text and, after a failure, enable it again.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.core.download.DownloadStateListener;
import com.ixdetec.bqmmsdk.core.download.DownloadTask;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.views.ServiceDeclarationViewFactory;

import java.util.Map;

/**
 * A sticker pack (the extra "EmojiPackages"): its name and a button that downloads it, unless its download state
 * is "1".
 */
public class EmojiPackageDetail extends Activity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present, because the pack's name is read below without a null check.
		final EmojiPackage emojiPackage = (EmojiPackage) getIntent().getSerializableExtra("EmojiPackages");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout title = ServiceDeclarationViewFactory.createTitleView(this);
		Map<String, Integer> tags = (Map<String, Integer>) title.getTag();
		title.findViewById(tags.get("titleViewButtonBack")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		((TextView) title.findViewById(tags.get("titleViewTextViewText"))).setText(emojiPackage.getName());
		root.addView(title);
		final Button download = new Button(this);
		// AuthorDetail's rows set "1" for packs that are already stored.
		boolean downloaded = "1".equals(emojiPackage.getDownstate());
		download.setText(downloaded ? ResValuesSelector.resValues.downloaded : ResValuesSelector.resValues.downloadText);
		download.setEnabled(!downloaded);
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled at once so that repeated taps cannot start a second task while one
				// runs.
				download.setEnabled(false);
				new DownloadTask(emojiPackage, new DownloadStateListener() {
					@Override
					public void onDownloadUpdate(DownloadTask task) {
						// DONE leaves the button disabled. FAIL enables it again so the user can
						// retry.
						if (task.state == DownloadTask.DownloadState.DONE) {
							download.setText(ResValuesSelector.resValues.downloaded);
						} else if (task.state == DownloadTask.DownloadState.FAIL) {
							download.setText(ResValuesSelector.resValues.downloadText);
							download.setEnabled(true);
						} else {
							// If both counts are integers, the percentage is truncated. For
							// example, 3 of 8 parts gives 300 / 8 = 37 %.
							download.setText(ResValuesSelector.resValues.downloadText + " "
									+ task.getDownloaded() * 100 / task.getTotal() + " %");
						}
					}
				}).start();
			}
		});
		root.addView(download);
		setContentView(root);
	}
}
