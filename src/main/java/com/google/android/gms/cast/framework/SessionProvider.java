/*
 * Base class for providers that create sessions of one category. Subclasses implement
 * createSession and isSessionRecoverable. getBinder exposes a ProviderStub that answers
 * ISessionProvider calls by delegating to those methods and to getCategory. The constructor checks
 * its inputs through Preconditions.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.IBinder;

import com.google.android.gms.common.internal.Preconditions;

public abstract class SessionProvider {
    private final ProviderStub binder;
    private final String mCategory;
    private final Context applicationContext;

    protected SessionProvider(Context context, String category) {
        this.binder = new ProviderStub();
        // A null context fails the check; only its application context is kept, and getContext
        // returns that.
        this.applicationContext = Preconditions.checkNotNull(context).getApplicationContext();
        // The category must not be empty and is stored as given.
        this.mCategory = Preconditions.checkNotEmpty(category);
    }

    public abstract Session createSession(String sessionId);

    public abstract boolean isSessionRecoverable();

    public IBinder getBinder() {
        return this.binder;
    }

    public final String getCategory() {
        return this.mCategory;
    }

    public final Context getContext() {
        return this.applicationContext;
    }

    /**
     * Created once per provider, so getBinder always returns the same binder.
     */
    private class ProviderStub
    extends ISessionProvider.Stub {
        private ProviderStub() {
        }

        @Override
        public boolean isSessionRecoverable() {
            return SessionProvider.this.isSessionRecoverable();
        }

        @Override
        public String getCategory() {
            return SessionProvider.this.getCategory();
        }

        @Override
        public com.google.android.gms.dynamic.ObjectWrapper createSession(String sessionId) {
            // Yields null when the subclass creates no session; otherwise it yields that session's
            // getWrapper() object.
            Session session = SessionProvider.this.createSession(sessionId);
            return session == null ? null : session.getWrapper();
        }
    }

}
