/*
 * Keeps an EmojiDetail screen's download button in step with download task updates. An update is
 * ignored unless the detail already has a package and the task's package guid matches it. The task
 * state then picks the display. DOWNLOADING disables the button and shows a percentage label. DONE
 * shows the downloaded look and sets the package's download state. FAIL brings back the download
 * text and colours and re-enables the button.
 */
package com.ixdetec.bqmmsdk.ui.store;

import com.ixdetec.bqmmsdk.core.download.DownloadStateListener;
import com.ixdetec.bqmmsdk.core.download.DownloadTask;
import com.ixdetec.bqmmsdk.resourceutil.ResValuesSelector;
import com.ixdetec.bqmmsdk.widget.ThemeColors;

class DownloadProgressListener extends DownloadStateListener {
	private float downloadProgress;
	final EmojiDetail detail;

	DownloadProgressListener(EmojiDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onDownloadUpdate(DownloadTask task) {
		// Before the package has loaded there is nothing to compare the task's guid against.
		if (detail.emojiPackage == null) {
			return;
		}
		if (task.getEmojiPackage().getGuid()
				.equals(detail.emojiPackage.getGuid())) {
			if (task.state.equals(DownloadTask.DownloadState.DOWNLOADING)) {
				detail.downloadButton.setEnabled(false);
				detail.downloadButton.setProgressVisible(1);
				// The float cast keeps the division from truncating; for example, 300 of 1200
				// gives 0.25, and the label shows 25 after multiplying by 100 and rounding.
				downloadProgress = (float) task.getDownloaded()
						/ task.getTotal();
				detail.downloadButton.setProgressLabel(
						ResValuesSelector.resValues.downloadText,
						Math.round(downloadProgress * 100));
				detail.downloadButton.setProgressColor(ThemeColors.getColor(
						"bqmm_emoji_detail_download_button_progress_color", 0));
				detail.downloadButton
						.setProgressBackgroundColor(ThemeColors
								.getColor(
										"bqmm_emoji_detail_download_button_progress_background_color",
										0));
			} else if (task.state.equals(DownloadTask.DownloadState.DONE)) {
				downloadProgress = 0;
				detail.downloadButton.setProgressLabel(
						ResValuesSelector.resValues.downloadComplete, 0.0F);
				detail.downloadButton
						.setButtonText(ResValuesSelector.resValues.downloaded);
				detail.downloadButton.setTextColor(ThemeColors.getColor(
						"bqmm_download_button_text_color_downloaded",
						0xFFBCBCBC));
				detail.downloadButton.setBorderColor(ThemeColors.getColor(
						"bqmm_download_button_border_color_downloaded",
						0xFFBCBCBC));
				detail.downloadButton.setBackgroundColor(ThemeColors.getColor(
						"bqmm_download_button_background_color_downloaded", 0));
				detail.downloadButton.setProgressVisible(0);
				detail.downloadButton.setEnabled(false);
				// Sets the package's download state to "1" at the same time the button switches to
				// the downloaded look.
				detail.emojiPackage.setDownstate("1");
			} else if (task.state.equals(DownloadTask.DownloadState.FAIL)) {
				detail.downloadButton.setProgressVisible(0);
				detail.downloadButton.setButtonText("下载");
				detail.downloadButton.setTextColor(ThemeColors.getColor(
						"bqmm_download_button_text_color_download",
						0xFF36CAB6));
				detail.downloadButton.setBorderColor(ThemeColors.getColor(
						"bqmm_download_button_border_color_download",
						0xFFBCBCBC));
				detail.downloadButton.setBackgroundColor(ThemeColors.getColor(
						"bqmm_download_button_background_color_download", 0));
				// Re-enabled so the user can start the download again after a failure.
				detail.downloadButton.setEnabled(true);
			}
		}
	}
}
