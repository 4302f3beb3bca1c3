// Stand-in for Play Services' cast UI controller: the stream position text, every interval ms; while a linked seek bar is dragged (setFollowing(false)) it shows the drag position (showDragPosition).
package com.google.android.gms.internal;

import android.text.format.DateUtils;
import android.widget.TextView;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class StreamPositionController extends UIController implements RemoteMediaClient.ProgressListener2 {
    private final TextView view;
    private final long interval;
    private final String invalidText;
    private boolean following = true;

    public StreamPositionController(TextView view, long interval, String invalidText) {
        this.view = view;
        this.interval = interval;
        this.invalidText = invalidText;
        view.setText(invalidText);
    }

    public void showDragPosition(int progress) {
        view.setText(DateUtils.formatElapsedTime(progress / 1000));
    }

    public void setFollowing(boolean follow) {
        following = follow;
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
        if (client == null || !client.isMediaActive()) {
            view.setText(invalidText);
        } else {
            onProgressUpdated(client.getStreamPosition(), client.getStreamDuration());
        }
    }

    @Override
    public void onProgressUpdated(long position, long duration) {
        if (following) {
            view.setText(DateUtils.formatElapsedTime(position / 1000));
        }
    }

    @Override
    public void onSessionEnded() {
        if (getRemoteMediaClient() != null) {
            getRemoteMediaClient().removeProgressListener(this);
        }
        super.onSessionEnded();
        view.setText(invalidText);
    }
}
