// Stand-in for Play Services' session provider binder (shortened name cast.framework.w): a is the binder a
// session provider (h) hands to the services, which ask it for its category and new sessions.
package com.google.android.gms.cast.framework;

import android.os.Binder;

public interface w {
    abstract class a extends Binder implements w {
        public abstract boolean Au();

        public abstract String getCategory();

        public abstract com.google.android.gms.dynamic.e cW(String sessionId);
    }
}
