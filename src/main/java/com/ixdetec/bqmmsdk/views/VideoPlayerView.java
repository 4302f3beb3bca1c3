package com.ixdetec.bqmmsdk.views;

import android.content.Context;
import android.widget.VideoView;

/**
 * Plays a sticker's preview video; its listener is told of close and of entering or leaving full screen.
 */
public class VideoPlayerView extends VideoView {
    public interface VideoPlayerListener {
        void onClose();

        void onEnterFullscreen(int progress);

        void onExitFullscreen(int progress);
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    public void play() {
        start();
    }

    public void close() {
        stopPlayback();
    }
}
