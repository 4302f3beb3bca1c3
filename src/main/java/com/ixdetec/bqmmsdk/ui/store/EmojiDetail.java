/*
 * Shows the sticker from the intent as bracketed text and asks the sticker server for its details
 * through EmoticonCallback. loadPackage then fetches the sticker's pack and hands it to
 * EmojiPackageLoadCallback, while updateDownloadState sets the pack's name and the button state.
 * The download button stays disabled and does nothing until a pack is known. It then starts a
 * DownloadTask that reports to DownloadProgressListener.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetec.bqmmsdk.bean.Emoji;
import com.ixdetec.bqmmsdk.bean.EmojiPackage;
import com.ixdetec.bqmmsdk.core.download.DownloadTask;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.sdk.BQMMSettings;
import com.ixdetec.bqmmsdk.sdk.EmojiDatabase;
import com.ixdetec.bqmmsdk.views.ServiceDeclarationViewFactory;
import com.ixdetec.sop.api.client.ApiCallback;
import com.ixdetec.sop.api.client.ApiClient;
import com.ixdetec.sop.api.models.ApiResponse;
import com.ixdetec.sop.api.models.open.modelinfos.Emoticon;

import java.util.Collections;
import java.util.Map;

/**
 * Sticker preview: shows the sticker given as the extra "Emoji", loads it and its pack from the sticker server,
 * and downloads the pack from its button. A tap on the pack's name opens the pack.
 */
public class EmojiDetail extends Activity {
	/**
	 * Null until the pack has loaded. The download click checks for this.
	 */
	EmojiPackage emojiPackage;
	Emoji emoticon;
	/**
	 * The sticker from the intent. emoticon starts as this sticker and is the one that loadPackage
	 * shows again.
	 */
	Emoji defaultEmoticon;
	DownloadButton downloadButton;
	ErrorLayout loadingView;
	boolean loadFailed;
	private TextView previewText;
	private TextView packageText;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout title = ServiceDeclarationViewFactory.createTitleView(this);
		Map<String, Integer> tags = (Map<String, Integer>) title.getTag();
		title.findViewById(tags.get("titleViewButtonBack")).setOnClickListener(new EmojiPreviewBackListener(this));
		((TextView) title.findViewById(tags.get("titleViewTextViewText"))).setText(ResValuesSelector.resValues.stickerStore);
		root.addView(title);
		previewText = new TextView(this);
		previewText.setTextSize(32);
		previewText.setPadding(32, 32, 32, 32);
		root.addView(previewText);
		packageText = new TextView(this);
		packageText.setPadding(32, 16, 32, 16);
		packageText.setOnClickListener(new EmojiPreviewPackageClickListener(this));
		root.addView(packageText);
		downloadButton = new DownloadButton(this);
		downloadButton.setButtonText(ResValuesSelector.resValues.downloadText);
		// Disabled until updateDownloadState learns whether the pack is already stored.
		downloadButton.setEnabled(false);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (emojiPackage != null) {
					new DownloadTask(emojiPackage, new DownloadProgressListener(EmojiDetail.this)).start();
				}
			}
		});
		root.addView(downloadButton);
		loadingView = new ErrorLayout(this);
		root.addView(loadingView);
		setContentView(root);

		// A missing extra gives null, which shows an empty preview and takes the failure path
		// below.
		defaultEmoticon = (Emoji) getIntent().getSerializableExtra("Emoji");
		emoticon = defaultEmoticon;
		showPreview(defaultEmoticon);
		ApiClient client = BQMMSettings.getApiClient();
		EmoticonCallback callback = new EmoticonCallback(this);
		// With no client or no sticker, no request is sent and EmoticonCallback gets the failure
		// straight away.
		if (client == null || defaultEmoticon == null) {
			callback.onFailure(new IllegalStateException("no sticker or no sticker server"));
		} else {
			client.get("emoji/emoticon", Collections.singletonMap("guid", defaultEmoticon.getGuid()), Emoticon.class,
					callback);
		}
	}

	/** Loads the pack from the sticker server; a pack stored here counts as downloaded. */
	void loadPackage(String packageId) {
		showPreview(emoticon);
		final EmojiPackageLoadCallback callback = new EmojiPackageLoadCallback(this);
		// Requires BQMMSettings to hold an API client at this point, since the client is not
		// checked again here.
		BQMMSettings.getApiClient().get("emoji/package", Collections.singletonMap("guid", packageId),
				EmojiPackage.class, new ApiCallback<EmojiPackage>() {
					@Override
					public void onSuccess(ApiResponse<EmojiPackage> response) {
						EmojiPackage p = response.getData();
						// A non-zero code or a missing pack is passed on as a failure that carries
						// the code.
						if (response.getCode() != 0 || p == null) {
							callback.onFailure("no package, code " + response.getCode());
							return;
						}
						// The same downloaded test as in AuthorDetail: at least one stored pack
						// with this guid.
						if (!EmojiDatabase.getInstance().getEmojiPackagesByGuid(p.getGuid()).isEmpty()) {
							p.setIshaddown(true);
						}
						callback.onSuccess(p);
					}

					@Override
					public void onFailure(Throwable t) {
						callback.onFailure(String.valueOf(t.getMessage()));
					}
				});
	}

	void updateDownloadState(boolean downloaded) {
		// Requires emojiPackage to be set, because its name is read without a null check.
		packageText.setText(emojiPackage.getName());
		downloadButton.setButtonText(downloaded ? ResValuesSelector.resValues.downloaded
				: ResValuesSelector.resValues.downloadText);
		// A downloaded pack leaves the button showing the downloaded text and disabled, so it
		// cannot start a second download.
		downloadButton.setEnabled(!downloaded);
	}

	void showPreview(Emoji emoji) {
		// The bracketed form matches how BQMMMessageHelper writes a sticker in a readable message.
		previewText.setText(emoji == null ? "" : "[" + emoji.getEmoText() + "]");
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	void startDetail(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}

	/** The pack's download button: its text, or the progress label while a download runs. */
	static class DownloadButton extends Button {
		/**
		 * Kept so that hiding the progress label can restore the button's normal text.
		 */
		private String buttonText;
		private boolean progressVisible;
		int progressColor;
		int progressBackgroundColor;
		int borderColor;

		DownloadButton(Context context) {
			super(context);
		}

		void setButtonText(String text) {
			buttonText = text;
			setText(text);
		}

		/** 1 shows the progress label, 0 the button text. */
		void setProgressVisible(int visible) {
			// Only 1 shows the label. Any other value hides it and brings back buttonText.
			progressVisible = visible == 1;
			if (!progressVisible) {
				setText(buttonText);
			}
		}

		void setProgressLabel(String label, float percent) {
			if (progressVisible) {
				// Labels sent while the progress label is hidden are ignored. For example, label
				// "Download" with 42.6 percent shows "Download 43 %".
				setText(label + " " + Math.round(percent) + " %");
			}
		}

		// The colours of the progress bar and the border, kept for the drawing of those parts.
		void setProgressColor(int color) {
			progressColor = color;
		}

		void setProgressBackgroundColor(int color) {
			progressBackgroundColor = color;
		}

		void setBorderColor(int color) {
			borderColor = color;
		}
	}
}
