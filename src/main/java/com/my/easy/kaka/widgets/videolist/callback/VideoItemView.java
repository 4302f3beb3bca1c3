package com.my.easy.kaka.widgets.videolist.callback;

import android.media.MediaPlayer;

import com.my.easy.kaka.widgets.videolist.widget.TextureVideoView;

/**
 * A list row that plays a video over its cover.
 */
public interface VideoItemView {
    void onMediaPlayerReady(MediaPlayer mp);

    TextureVideoView getVideoView();

    void showVideo();

    void showCover();

    void setVideoPath(String path);
}
