// Stand-in for Play Services' cast session impl interface: what CastSession
// tells the services' side about its connection. internal.CastSessionImplFactory makes the one implementation.
package com.google.android.gms.cast.framework;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.ConnectionResult;

public interface ICastSession {
    void d(Bundle connectionHint) throws RemoteException;

    void bn(int cause) throws RemoteException;

    void a(ConnectionResult result) throws RemoteException;

    void a(ApplicationMetadata metadata, String statusText, String sessionId, boolean wasLaunched) throws RemoteException;

    void dF(int statusCode) throws RemoteException;

    void c(boolean stopCasting, int reason) throws RemoteException;
}
