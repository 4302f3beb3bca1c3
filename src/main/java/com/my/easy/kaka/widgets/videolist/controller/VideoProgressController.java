/*
 * Polls the row's TextureVideoView every INTERVAL_MS after start. The ring stays visible while the
 * video is not playing, and it hides once isPlaying is true, which ends the polling. stop hides it
 * at once and cancels any pending poll. The polls run on the progress bar's own message queue.
 */
package com.my.easy.kaka.widgets.videolist.controller;

import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.my.easy.kaka.widgets.videolist.widget.TextureVideoView;

/**
 * Shows the row's progress ring from the play tap until the video is playing or the row shows
 * its cover again.
 */
public class VideoProgressController implements Runnable {
    private static final int INTERVAL_MS = 200;
    private final VideoItemAttacher attacher;
    private final CircularProgressBar progressBar;

    public VideoProgressController(VideoItemAttacher attacher, CircularProgressBar progressBar) {
        this.attacher = attacher;
        this.progressBar = progressBar;
    }

    public void start() {
        progressBar.setVisibility(View.VISIBLE);
        // Clearing first keeps a repeated start from running two polling chains.
        progressBar.removeCallbacks(this);
        progressBar.postDelayed(this, INTERVAL_MS);
    }

    public void stop() {
        progressBar.removeCallbacks(this);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void run() {
        TextureVideoView videoView = attacher.getItemView().getVideoView();
        if (videoView.isPlaying()) {
            progressBar.setVisibility(View.GONE);
        } else {
            // Not playing yet: check again in another 200 ms; only playing or stop ends the chain.
            progressBar.postDelayed(this, INTERVAL_MS);
        }
    }
}
