/*
 * Callbacks for each stage of a session's life: starting, started, start failure, resuming,
 * resumed, resume failure, suspension, ending and ended. Each receives the session typed as T.
 */
package com.google.android.gms.cast.framework;

/**
 * Session event callbacks typed by session; the overloads differ by payload.
 */
public interface SessionManagerListener<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStartFailed(T session, int code);

    void onSessionStarted(T session, String value);

    void onSessionResumed(T session, boolean flag);

    void onSessionEnding(T session);

    void onSessionEnded(T session, int code);

    void onSessionResuming(T session, String value);

    void onSessionResumeFailed(T session, int code);

    void onSessionSuspended(T session, int code);
}
