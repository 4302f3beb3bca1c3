// Stand-in for Play Services' cast-framework Session (shortened name cast.framework.e): a session with one
// receiver, started, resumed and ended by the SessionManager. The subclass connects; the Play Services side
// (internal.CastSessionImplFactory's session impl) tells it here when it has started or failed, and the manager's listeners hear it.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;

public abstract class Session {
    private static final int IDLE = 0, CONNECTING = 1, CONNECTED = 2, ENDED = 3;
    private final Context context;
    private final String category;
    private final String sessionId;
    private final com.google.android.gms.dynamic.ObjectWrapper wrapper = new com.google.android.gms.dynamic.ObjectWrapper(this);
    SessionManager manager;
    private int state;
    private boolean resuming;

    protected Session(Context context, String category, String sessionId) {
        this.context = context.getApplicationContext();
        this.category = category;
        this.sessionId = sessionId;
    }

    protected abstract void start(Bundle routeInfo);

    protected abstract void resume(Bundle routeInfo);

    protected abstract void end(boolean stopCasting);

    public long getSessionRemainingTimeMs() {
        return 0L;
    }

    public final String getCategory() {
        return category;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final com.google.android.gms.dynamic.ObjectWrapper getWrapper() {
        return wrapper;
    }

    public final boolean isConnected() {
        return state == CONNECTED;
    }

    public final boolean isConnecting() {
        return state == CONNECTING;
    }

    /** Whether the session is being resumed rather than started. */
    protected final boolean isResuming() {
        return resuming;
    }

    final void begin(Bundle routeInfo, boolean resume) {
        state = CONNECTING;
        resuming = resume;
        if (resume) {
            resume(routeInfo);
        } else {
            start(routeInfo);
        }
    }

    /** The receiver application runs: the session is connected. */
    public final void notifyStarted(String receiverSessionId) {
        state = CONNECTED;
        if (manager != null) {
            manager.started(this, receiverSessionId, resuming);
        }
    }

    /** The receiver application could not be launched or joined. */
    public final void notifyStartFailed(int error) {
        if (resuming) {
            notifyFailedToResumeSession(error);
        } else {
            notifyFailedToStartSession(error);
        }
    }

    protected final void notifyFailedToStartSession(int error) {
        state = ENDED;
        if (manager != null) {
            manager.failed(this, error, false);
        }
    }

    protected final void notifyFailedToResumeSession(int error) {
        state = ENDED;
        if (manager != null) {
            manager.failed(this, error, true);
        }
    }

    protected final void notifySessionEnded(int error) {
        boolean wasOpen = state != ENDED;
        state = ENDED;
        if (manager != null && wasOpen) {
            manager.ended(this, error);
        }
    }
}
