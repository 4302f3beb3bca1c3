package com.google.android.gms.cast.framework.media.uicontroller;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/**
 * Base for a view binding; holds the client of the current session, and the BJ and BD hooks do
 * nothing unless overridden.
 */
public abstract class UIController {
    private RemoteMediaClient anS;

    public UIController() {
    }

    /**
     * Gets the {@link RemoteMediaClient}, or {@code null} if not available.
     */
    protected RemoteMediaClient Ak() {
        return anS;
    }

    /**
     * Takes the remote media client of the given session, or clears it when the session is null.
     */
    public void i(CastSession castSession) {
        anS = castSession != null ? castSession.getRemoteMediaClient() : null;
    }

    public void BI() {
        anS = null;
    }

    public void BJ() {
    }

    public void BD() {
    }
}
