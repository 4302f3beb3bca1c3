// Stand-in for Play Services' cast UI controller: a progress bar following the stream position every interval ms.
package com.google.android.gms.internal;

import android.widget.ProgressBar;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class ProgressBarController extends UIController implements RemoteMediaClient.ProgressListener2 {
    private final ProgressBar bar;
    private final long interval;

    public ProgressBarController(ProgressBar bar, long interval) {
        this.bar = bar;
        this.interval = interval;
        bar.setMax(1);
        bar.setProgress(0);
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
        if (client != null && client.isMediaActive()) {
            onProgressUpdated(client.getStreamPosition(), client.getStreamDuration());
        } else {
            onProgressUpdated(0, 1);
        }
    }

    @Override
    public void onProgressUpdated(long position, long duration) {
        bar.setMax((int) Math.max(1, duration));
        bar.setProgress((int) position);
    }

    @Override
    public void onSessionEnded() {
        if (getRemoteMediaClient() != null) {
            getRemoteMediaClient().removeProgressListener(this);
        }
        super.onSessionEnded();
        onProgressUpdated(0, 1);
    }
}
