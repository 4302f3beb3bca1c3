// Stand-in for Play Services' cast UI controller: a button that seeks by the given ms (negative: back) from the current position; disabled for live streams.
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class SeekByButtonController extends UIController {
    private final View view;

    public SeekByButtonController(View view, final long deltaMillis) {
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteMediaClient client = getRemoteMediaClient();
                if (client != null && client.isMediaActive()) {
                    long target = Math.max(0, client.getStreamPosition() + deltaMillis);
                    client.seek(Math.min(target, client.getStreamDuration()));
                }
            }
        });
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        view.setEnabled(client != null && client.isMediaActive() && !client.isLiveStream());
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setEnabled(false);
    }
}
