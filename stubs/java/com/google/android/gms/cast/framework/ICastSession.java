// Stand-in for Play Services' cast session impl interface: what CastSession
// tells the services' side about its connection. internal.CastSessionImplFactory makes the one implementation.
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface ICastSession {
    void onConnected(Bundle connectionHint) throws RemoteException;

    void onConnectionSuspended(int cause) throws RemoteException;

    void onConnectionFailed(ConnectionResult result) throws RemoteException;

    void onApplicationConnected(ApplicationMetadata metadata, String statusText, String sessionId, boolean wasLaunched) throws RemoteException;

    void onApplicationConnectionFailed(int statusCode) throws RemoteException;

    void disconnectFromDevice(boolean stopCasting, int reason) throws RemoteException;
}
