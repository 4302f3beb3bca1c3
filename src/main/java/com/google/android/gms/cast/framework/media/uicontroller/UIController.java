package com.google.android.gms.cast.framework.media.uicontroller;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Base for a view binding; holds the client of the current session, and the onMediaStatusUpdated and onSendingRemoteMediaRequest hooks do
 * nothing unless overridden.
 */
public abstract class UIController {
    private RemoteMediaClient remoteMediaClient;

    public UIController() {
    }

    /**
     * Gets the {@link RemoteMediaClient}, or {@code null} if not available.
     */
    protected RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    /**
     * Takes the remote media client of the given session, or clears it when the session is null.
     */
    public void onSessionConnected(CastSession castSession) {
        remoteMediaClient = castSession != null ? castSession.getRemoteMediaClient() : null;
    }

    public void onSessionEnded() {
        remoteMediaClient = null;
    }

    public void onMediaStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }
}
