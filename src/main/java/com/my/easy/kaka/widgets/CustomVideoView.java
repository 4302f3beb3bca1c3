/*
 * VideoView that reads the video's pixel size from its metadata when given a path, then sizes
 * itself to fit. setVideoPath stores the height and width that onMeasure uses. A portrait view
 * showing a landscape video keeps its width and scales its height; a landscape or square view
 * showing a portrait video keeps its height and scales its width. Any other case fills the
 * measured space. All touch events are consumed.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.VideoView;

import com.orhanobut.logger.Logger;

public class CustomVideoView extends VideoView{
	private int measuredWidth = 480;
	private int measuredHeight = 480;

	private int videoWidth = 1;
	private int videoHeight = 1;
	public CustomVideoView(Context context) {
		super(context);
	}

	public CustomVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setVideoPath(String path) {
		super.setVideoPath(path);
		// The retriever is released right after both values are read, and a failed release is only
		// logged.
		MediaMetadataRetriever retr=new MediaMetadataRetriever();
		retr.setDataSource(path);
		String h = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		String w = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
		try {
			retr.release();
		} catch (Exception e) {
			Log.e("----->VideoView","release:"+e.toString());
		}
		// Missing metadata makes parseInt throw NumberFormatException and keeps the earlier sizes;
		// height is assigned first, so it can update while width does not.
		try {
			videoHeight = Integer.parseInt(h);
			videoWidth = Integer.parseInt(w);
		Logger.d("获取到视频的宽高：videoRealH："+videoHeight+" videoRealW : "+videoWidth);
		}catch (NumberFormatException e){
			Log.e("----->VideoView","setVideoPath:"+e.toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0,widthMeasureSpec);
		int height = getDefaultSize(0,heightMeasureSpec);

		//下面的代码是为了动态的适配横竖屏播放视频
			if(height>width){
				if (videoHeight>videoWidth) {//竖
					measuredWidth = width;
					measuredHeight = height;
				}else{//横
					measuredWidth = width;
					// View 1080x1920 with a 1920x1080 video gives rate 0.5625 and a height of 607.
					float rate = videoHeight / (float)videoWidth;
					measuredHeight = (int) (measuredWidth * rate);
				}
			}else {
				if (videoHeight>videoWidth) {//竖
					measuredHeight = height;
					// View 1920x1080 with a 720x1280 video gives rate 0.5625 and a width of 607.
					float rate = videoWidth / (float)videoHeight;
					measuredWidth = (int) (measuredHeight * rate);
				}else{//横
					measuredHeight = height;
					measuredWidth = width;
				}
			}
		// Both sizes still at their initial 1 means no metadata was read, so VideoView's own
		// measuring is used.
		if (videoHeight ==videoWidth&&videoHeight ==1){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else {
			setMeasuredDimension(measuredWidth, measuredHeight);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true for every event bypasses VideoView's own touch handling.
		return true;
	}
}
