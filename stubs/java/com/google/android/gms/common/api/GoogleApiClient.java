// Stand-in for Play Services' GoogleApiClient (play-services-base): the connection
// that calls run on. Here the services run in this process: connect() reports connected at once, and execute(call)
// runs the call against the API's client, or fails with IllegalStateException while not connected.
package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Api.Client client;
    private final ConnectionCallbacks callbacks;
    private final OnConnectionFailedListener failedListener;
    private boolean connected;

    public GoogleApiClient(Api.Client client, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        this.client = client;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    public void connect() {
        if (client == null) {
            failedListener.onConnectionFailed(new ConnectionResult(8));
            return;
        }
        connected = true;
        callbacks.onConnected(null);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public <T extends com.google.android.gms.cast.internal.CastRequest> T execute(T call) {
        if (!connected) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        try {
            call.run(client);
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return call;
    }
}
