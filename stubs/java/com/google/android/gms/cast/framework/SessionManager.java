// Stand-in for Play Services' cast-framework SessionManager: keeps the current session and tells the listeners
// registered for its class how it starts, fails and ends. startSession is where a
// route chosen in the cast dialog would arrive.
package com.google.android.gms.cast.framework;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {
    private final List<SessionManagerListener> listeners = new ArrayList<>();
    private final List<Class<?>> classes = new ArrayList<>();
    private Session current;

    /**
     * Unlike the Play Services class, which must be called on the main thread and throws on a null
     * listener or session class, this stub checks no thread and silently skips a null listener.
     */
    public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            classes.add(sessionClass);
        }
    }

    public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> sessionClass) {
        int index = listeners.indexOf(listener);
        if (index >= 0) {
            listeners.remove(index);
            classes.remove(index);
        }
    }

    public Session getCurrentSession() {
        return current;
    }

    public CastSession getCurrentCastSession() {
        return current instanceof CastSession ? (CastSession) current : null;
    }

    /** Starts (or, with resume, resumes) a session with the receiver the route Bundle names. */
    public void startSession(Session session, Bundle routeInfo, boolean resume) {
        if (current != null) {
            endCurrentSession(true);
        }
        current = session;
        session.manager = this;
        for (SessionManagerListener listener : listenersFor(session)) {
            if (resume) {
                listener.onSessionResuming(session, session.getSessionId());
            } else {
                listener.onSessionStarting(session);
            }
        }
        session.begin(routeInfo, resume);
    }

    public void endCurrentSession(boolean stopCasting) {
        Session session = current;
        if (session == null) {
            return;
        }
        for (SessionManagerListener listener : listenersFor(session)) {
            listener.onSessionEnding(session);
        }
        session.end(stopCasting);
        current = null;
    }

    private List<SessionManagerListener> listenersFor(Session session) {
        List<SessionManagerListener> result = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            if (classes.get(i).isInstance(session)) {
                result.add(listeners.get(i));
            }
        }
        return result;
    }

    void started(Session session, String receiverSessionId, boolean resumed) {
        for (SessionManagerListener listener : listenersFor(session)) {
            if (resumed) {
                // wasSuspended is always false here, whereas Play Services passes true when a
                // session resumes after its connection was suspended.
                listener.onSessionResumed(session, false);
            } else {
                listener.onSessionStarted(session, receiverSessionId);
            }
        }
    }

    void failed(Session session, int error, boolean resuming) {
        if (current == session) {
            current = null;
        }
        for (SessionManagerListener listener : listenersFor(session)) {
            if (resuming) {
                listener.onSessionResumeFailed(session, error);
            } else {
                listener.onSessionStartFailed(session, error);
            }
        }
    }

    void ended(Session session, int error) {
        if (current == session) {
            current = null;
        }
        for (SessionManagerListener listener : listenersFor(session)) {
            listener.onSessionEnded(session, error);
        }
    }
}
