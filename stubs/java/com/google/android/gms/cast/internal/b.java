// Stand-in for Play Services' cast request base (shortened name cast.internal.b): a pending result that runs
// against the cast client when the GoogleApiClient executes it; e(Status) builds the failed result.
package com.google.android.gms.cast.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.a;
import com.google.android.gms.common.api.c;
import com.google.android.gms.common.api.d;

public abstract class b<R extends Result> extends d<R> {
    protected final c client;

    protected b(c client) {
        this.client = client;
    }

    protected abstract void a(a.c client) throws RemoteException;

    public abstract R e(Status status);

    public final void run(a.c apiClient) throws RemoteException {
        a(apiClient);
    }
}
