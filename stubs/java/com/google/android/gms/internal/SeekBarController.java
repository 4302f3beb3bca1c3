// Stand-in for Play Services' cast UI controller: the seek bar: follows the stream position every interval ms while not dragged, seeks to where a drag ends, and passes the drag on to the given listener.
package com.google.android.gms.internal;

import android.widget.SeekBar;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class SeekBarController extends UIController implements RemoteMediaClient.ProgressListener2 {
    private final SeekBar bar;
    private final long interval;
    private boolean dragging;

    public SeekBarController(SeekBar bar, long interval, final SeekBar.OnSeekBarChangeListener listener) {
        this.bar = bar;
        this.interval = interval;
        bar.setMax(1);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onProgressChanged(seekBar, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                dragging = true;
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                dragging = false;
                if (getRemoteMediaClient() != null) {
                    getRemoteMediaClient().seek(seekBar.getProgress());
                }
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    @Override
    public void onSessionConnected(CastSession castSession) {
        super.onSessionConnected(castSession);
        if (getRemoteMediaClient() != null) {
            getRemoteMediaClient().addProgressListener(this, interval);
        }
        onMediaStatusUpdated();
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        bar.setEnabled(client != null && client.isMediaActive() && !client.isLiveStream());
        if (client != null) {
            onProgressUpdated(client.getStreamPosition(), client.getStreamDuration());
        }
    }

    @Override
    public void onProgressUpdated(long position, long duration) {
        if (!dragging) {
            bar.setMax((int) Math.max(1, duration));
            bar.setProgress((int) position);
        }
    }

    @Override
    public void onSessionEnded() {
        if (getRemoteMediaClient() != null) {
            getRemoteMediaClient().removeProgressListener(this);
        }
        super.onSessionEnded();
        bar.setEnabled(false);
    }
}
