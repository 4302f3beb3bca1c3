// Stand-in for Play Services' cast UI controller: the skip-next button; a click asks the receiver for the next queue item, and the button shows only while there is a queue (else it takes the given visibility).
package com.google.android.gms.internal;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

public class SkipNextController extends UIController {
    private final View view;
    private final int unavailableVisibility;

    public SkipNextController(View view, int unavailableVisibility) {
        this.view = view;
        this.unavailableVisibility = unavailableVisibility;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemoteMediaClient client = getRemoteMediaClient();
                if (client != null && client.hasQueueItems()) {
                    step(client);
                }
            }
        });
    }

    /** What a click asks of the receiver: the next queue item (SkipPreviousController: the previous one). */
    protected void step(RemoteMediaClient client) {
        client.next(null);
    }

    @Override
    public void onMediaStatusUpdated() {
        RemoteMediaClient client = getRemoteMediaClient();
        boolean queue = client != null && client.hasQueueItems();
        view.setVisibility(queue ? View.VISIBLE : unavailableVisibility);
        view.setEnabled(queue);
    }

    @Override
    public void onSessionEnded() {
        super.onSessionEnded();
        view.setEnabled(false);
    }
}
