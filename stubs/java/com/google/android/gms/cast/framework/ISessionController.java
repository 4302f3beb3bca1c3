// Stand-in for Play Services' session controller interface: Stub is what the
// session impl (ICastSession) calls back to launch, join or stop the receiver application, or to drop the
// connection (endSession). getClientVersion() is the client's version.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;

public interface ISessionController {
    abstract class Stub implements ISessionController {
        public abstract int getClientVersion();

        public abstract void stopApplication(String sessionId);

        public abstract void launchApplication(String applicationId, LaunchOptions options);

        public abstract void joinApplication(String applicationId, String sessionId);

        public abstract void endSession(int reason);
    }
}
