// Stand-in for Play Services' cast media notification controller: holds the media
// client and device of the running session for the notification and lock screen, and drops them when it ends.
package com.google.android.gms.internal;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class MediaNotificationController {
    private RemoteMediaClient client;
    private CastDevice device;

    public void attach(RemoteMediaClient client, CastDevice device) {
        this.client = client;
        this.device = device;
    }

    public void detach(int reason) {
        client = null;
        device = null;
    }

    public RemoteMediaClient getClient() {
        return client;
    }
}
