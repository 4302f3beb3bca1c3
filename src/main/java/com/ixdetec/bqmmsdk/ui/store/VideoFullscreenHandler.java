/*
 * Player callbacks for a video on an EmojiDetail screen. Closing the player also finishes the
 * activity. Entering fullscreen rotates to landscape only for videos wider than they are tall, and
 * stores a fullscreen flag and the playback position in the activity's intent; other videos are
 * played in place. Exiting rotates back to portrait only when isPortrait was set at construction,
 * and stores the flag as false with the position; otherwise playback pauses.
 */
package com.ixdetec.bqmmsdk.ui.store;

import android.content.pm.ActivityInfo;

import com.ixdetec.bqmmsdk.views.VideoPlayerView;

class VideoFullscreenHandler implements VideoPlayerView.VideoPlayerListener {
	final EmojiDetail detail;
	final VideoPlayerView videoView;
	final int videoWidth;
	final int videoHeight;
	final boolean isPortrait;

	VideoFullscreenHandler(EmojiDetail detail, VideoPlayerView videoView,
			int videoWidth, int videoHeight, boolean isPortrait) {
		this.detail = detail;
		this.videoView = videoView;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.isPortrait = isPortrait;
	}

	@Override
	public void onClose() {
		videoView.close();
		detail.finish();
	}

	@Override
	public void onEnterFullscreen(int progress) {
		// 视频宽度比高度大，视为横屏视频，在全屏播放时需要横屏显示。
		if (videoWidth > videoHeight) {
			detail.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			detail.getIntent().putExtra(
					"is_entering_video_fullscreen",
					true);
			detail.getIntent().putExtra(
					"saved_video_progress",
					progress);
		} else {
			videoView.play();
		}
	}

	@Override
	public void onExitFullscreen(int progress) {
		if (isPortrait) {
			detail.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			detail.getIntent().putExtra(
					"is_entering_video_fullscreen",
					false);
			detail.getIntent().putExtra(
					"saved_video_progress",
					progress);
		} else {
			videoView.pause();
		}
	}

}
