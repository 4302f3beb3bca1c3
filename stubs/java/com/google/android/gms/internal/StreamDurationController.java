// Stand-in for Play Services' cast UI controller: the stream duration text; a live stream shows the live indicator view instead.
package com.google.android.gms.internal;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class StreamDurationController extends UIController {
    private final TextView view;
    private final String invalidText;
    private final View liveIndicator;

    public StreamDurationController(TextView view, String invalidText, View liveIndicator) {
        this.view = view;
        this.invalidText = invalidText;
        this.liveIndicator = liveIndicator;
        view.setText(invalidText);
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        boolean live = client != null && client.isLiveStream();
        if (liveIndicator != null) {
            liveIndicator.setVisibility(live ? View.VISIBLE : View.INVISIBLE);
        }
        view.setVisibility(live ? View.INVISIBLE : View.VISIBLE);
        long duration = client == null ? 0 : client.getStreamDuration();
        view.setText(duration > 0 ? DateUtils.formatElapsedTime(duration / 1000) : invalidText);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setText(invalidText);
    }
}
