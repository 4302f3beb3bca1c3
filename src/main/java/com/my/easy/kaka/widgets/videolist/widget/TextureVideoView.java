/*
 * Plays one video on a TextureView. A MediaPlayer opens only when both a path and a surface exist,
 * so setVideoPath and onSurfaceTextureAvailable each try openVideo, in either order. Preparation
 * is asynchronous: a start before onPrepared only records startWhenPrepared, and the prepared
 * callback starts playback. Destroying the surface releases the player and the surface, and a new
 * surface reopens the last path.
 */
package com.my.easy.kaka.widgets.videolist.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * A TextureView that plays one video with a MediaPlayer; start() before the player is ready plays
 * it as soon as it is.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String path;
    private boolean prepared;
    /**
     * Remembers a start request across preparation, and stop clears it. Opening a new video keeps
     * it, so a new path set after start plays on its own once prepared.
     */
    private boolean startWhenPrepared;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Waits until both are present; whichever of the two calls comes second opens the video.
        if (path == null || surface == null) {
            return;
        }
        // Drops any earlier player, so at most one MediaPlayer is alive, and resets prepared.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before the listener runs, so isPlaying and start called from inside it see a
                // ready player.
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                if (startWhenPrepared) {
                    mp.start();
                }
            }
        });
        // Takes the listener set at open time; one set later reaches only players opened after it.
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // A path that fails with IOException is reported as a completion, then the player is
            // released and prepared stays false.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mediaPlayer);
            }
            release();
        }
    }

    public void start() {
        startWhenPrepared = true;
        // Before preparation only the flag is set, and onPrepared starts playback.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        // Pauses rather than stops, so a later start resumes from the same point.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        // False while preparing or with no player, so callers need no null check.
        return prepared && mediaPlayer.isPlaying();
    }

    private void release() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Wraps the new texture in a Surface and opens the stored path, which reloads the video
        // after an earlier texture was destroyed.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        // True tells the TextureView it may release the SurfaceTexture now, since the player that
        // drew on it has been released.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
