// Stand-in for Play Services' session provider binder: Stub is the binder a
// session provider (SessionProvider) hands to the services, which ask it for its category and new sessions.
package com.google.android.gms.cast.framework;

import android.os.Binder;

public interface ISessionProvider {
    abstract class Stub extends Binder implements ISessionProvider {
        public abstract boolean isSessionRecoverable();

        public abstract String getCategory();

        public abstract com.google.android.gms.dynamic.ObjectWrapper createSession(String sessionId);
    }
}
