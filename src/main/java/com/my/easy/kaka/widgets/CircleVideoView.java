/*
 * Inflates a layout holding a TextureVideoView, a cover image, a circular progress bar and a play
 * button, then builds a VideoItemAttacher and a VideoProgressController around them.
 * setVideoImgUrl loads the cover through Glide and returns the item to its cover state. A
 * play-button tap sets playState to 1, starts the progress bar, hides the button and reports the
 * stored position to the listener. A path that later arrives through setVideoPath starts playback
 * only while playState is 1. showVideo fades the cover out and hides it, while showCover puts back
 * the cover and the button and stops the progress bar.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.my.easy.kaka.R;
import com.my.easy.kaka.widgets.videolist.callback.VideoItemView;
import com.my.easy.kaka.widgets.videolist.controller.VideoItemAttacher;
import com.my.easy.kaka.widgets.videolist.controller.VideoProgressController;
import com.my.easy.kaka.widgets.videolist.widget.TextureVideoView;

/**
 * Item view that stacks a cover image and play button over a TextureVideoView. playState goes 0 to
 * 1 on a play tap and is set back to 0 when a new cover is bound.
 */
public class CircleVideoView extends LinearLayout implements VideoItemView {
	/**
	 * Row index set through setPostion and handed back unchanged to
	 * OnPlayClickListener.onPlayClick.
	 */
	private int position;
	public TextureVideoView videoView;
	public ImageView videoFrame;
	public CircularProgressBar progressBar;
	public VideoProgressController progressController;
	public VideoItemAttacher videoAttacher;
	public ImageView playButton;

	private String videoUrl;
	private String videoPath;
	private int playState = 0;// 0 未播放，1 播放中
	private OnPlayClickListener onPlayClickListener;
	public CircleVideoView(Context context) {
		super(context);
		init();
	}
	public CircleVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setPostion(int position) {
		this.position = position;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setVideoImgUrl(String videoImgUrl) {
		// Center-cropped cover with only the decoded resource cached on disk; a light grey
		// ColorDrawable shows until the image arrives.
		Glide.with(getContext()).load(videoImgUrl).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(new ColorDrawable(0xffdcdcdc))).into(videoFrame);
		// Binding a new cover puts the item back into its not-playing state, so the play button
		// and the cover frame become visible again.
		playState = 0;
		if (playState == 0){
			playButton.setVisibility(View.VISIBLE);
			videoFrame.setVisibility(View.VISIBLE);
		} else if (playState == 1){
			playButton.setVisibility(View.GONE);
			videoFrame.setVisibility(View.GONE);
		} else {
			playButton.setVisibility(View.VISIBLE);
			videoFrame.setVisibility(View.VISIBLE);
		}
	}

	private void init() {
		// Attaching layout_video as children of this view lets the findViewById lookups below
		// resolve inside it.
		inflate(getContext(), R.layout.layout_video, this);
		videoView = (TextureVideoView) findViewById(R.id.video_player);
		videoFrame = (ImageView) findViewById(R.id.iv_video_frame);
		progressBar = (CircularProgressBar) findViewById(R.id.video_progress);
		playButton = (ImageView) findViewById(R.id.iv_video_play);

		// The attacher gets this view as its VideoItemView, and the progress controller shares
		// that attacher to drive progressBar.
		videoAttacher = new VideoItemAttacher(this);
		progressController = new VideoProgressController(videoAttacher, progressBar);
		videoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the video surface stops playback only while it is playing; a tap on an
				// idle surface does nothing.
				if(videoView.isPlaying()){
					videoView.stop();
				}
			}
		});
		playButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// A null or empty URL shows a toast and returns before playState changes, so a
				// later setVideoPath will not auto-start.
				if (TextUtils.isEmpty(videoUrl)) {
					Toast.makeText(getContext(), "video url is empty...", Toast.LENGTH_LONG).show();
					return;
				}
				// playState is set before the listener runs, so a path delivered afterwards
				// through setVideoPath starts playing at once.
				playState = 1;
				progressController.start();
				playButton.setVisibility(INVISIBLE);
				if (onPlayClickListener != null){
					onPlayClickListener.onPlayClick(position);
				}
			}
		});
	}

	public void setOnPlayClickListener(OnPlayClickListener l){
		this.onPlayClickListener = l;
	}

	@Override public void onMediaPlayerReady(MediaPlayer mp) {
	}

	@Override public TextureVideoView getVideoView() {
		return videoView;
	}

	@Override public void showVideo() {
		videoView.setAlpha(1.f);
		// Any running cover animation is cancelled before the fade starts, so only the new fade's
		// end listener hides the frame.
		cancelAnimation(videoFrame);
		fadeOutAndHide(videoFrame);
	}

	@Override public void showCover() {
		// Cancelling first stops an in-flight fade-out from setting the frame to GONE after the
		// cover has been restored.
		cancelAnimation(videoFrame);
		videoView.setAlpha(0f);
		videoFrame.setAlpha(1f);
		playButton.setVisibility(VISIBLE);
		progressController.stop();
		videoFrame.setVisibility(VISIBLE);
	}

	public void setActive(View newActiveView, int newActiveViewPosition) {
	}

	@Override public void setVideoPath(String path) {
		this.videoPath = path;
		// A null path is ignored and the video view keeps its previous source.
		if (this.videoPath != null) {
			videoView.setVideoPath(path);
			if (playState == 1){
				videoView.start();
			}
		}
	}

	private void cancelAnimation(View animatedView) {
		ViewCompat.animate(animatedView).cancel();
	}
	private void fadeOutAndHide(View video) {
		// Alpha animates to 0, and only a normal end sets the view GONE; a cancelled fade leaves
		// its visibility unchanged.
		ViewCompat.animate(video).setListener(new ViewPropertyAnimatorListener() {
			@Override
			public void onAnimationStart(View view) {
			}

			@Override
			public void onAnimationEnd(View view) {
				view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(View view) {
			}
		}).alpha(0f);
	}

	public interface OnPlayClickListener{
		void onPlayClick(int position);
	}
}
