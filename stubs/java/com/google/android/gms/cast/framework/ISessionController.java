// Stand-in for Play Services' session controller interface: Stub is what the
// session impl (ICastSession) calls back to launch (a), join (E) or stop (cU) the receiver application, or to drop the
// connection (dv). Ao() is the client's version.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;

public interface ISessionController {
    abstract class Stub implements ISessionController {
        public abstract int Ao();

        public abstract void cU(String sessionId);

        public abstract void a(String applicationId, LaunchOptions options);

        public abstract void E(String applicationId, String sessionId);

        public abstract void dv(int reason);
    }
}
