// Stand-in for Play Services' cast request base: a pending result that runs
// against the cast client when the GoogleApiClient executes it; createFailedResult(Status) builds the failed result.
package com.google.android.gms.cast.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public abstract class CastRequest<R extends Result> extends PendingResult<R> {
    protected final GoogleApiClient client;

    protected CastRequest(GoogleApiClient client) {
        this.client = client;
    }

    protected abstract void doExecute(Api.Client client) throws RemoteException;

    public abstract R createFailedResult(Status status);

    public final void run(Api.Client apiClient) throws RemoteException {
        doExecute(apiClient);
    }
}
