package com.my.easy.kaka.widgets.videolist.controller;

import android.media.MediaPlayer;

import com.my.easy.kaka.widgets.videolist.callback.VideoItemView;

/**
 * Ties a row's video view to the row: the video shows when it is ready, the cover again when it ends.
 */
public class VideoItemAttacher {
    private final VideoItemView itemView;

    public VideoItemAttacher(final VideoItemView itemView) {
        this.itemView = itemView;
        itemView.getVideoView().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                itemView.onMediaPlayerReady(mp);
                itemView.showVideo();
            }
        });
        itemView.getVideoView().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                itemView.showCover();
            }
        });
    }

    public VideoItemView getItemView() {
        return itemView;
    }
}
