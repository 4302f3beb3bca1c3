// Stand-in for Play Services' CastContext (shortened name cast.framework.a): the one cast context of the app,
// holding its SessionManager.
package com.google.android.gms.cast.framework;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public final class CastContext {
    private static CastContext instance;
    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            instance = new CastContext();
        }
        return instance;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    /** An activity with cast controls is created; this stand-in keeps no state for it. */
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
}
