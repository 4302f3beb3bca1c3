// Stand-in for Play Services' session controller interface (shortened name cast.framework.l): a is what the
// session impl (n) calls back to launch (a), join (E) or stop (cU) the receiver application, or to drop the
// connection (dv). Ao() is the client's version.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.LaunchOptions;

public interface l {
    abstract class a implements l {
        public abstract int Ao();

        public abstract void cU(String sessionId);

        public abstract void a(String applicationId, LaunchOptions options);

        public abstract void E(String applicationId, String sessionId);

        public abstract void dv(int reason);
    }
}
