// Stand-in for Play Services' cast session impl factory: create(...) makes the services'
// side of a CastSession. Once the GoogleApiClient is connected it launches the receiver application named in the
// CastOptions; it tells the session when the application runs or fails, and stops it when the session ends.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.ISessionController;
import com.google.android.gms.cast.framework.ICastSession;
import com.google.android.gms.common.ConnectionResult;

public final class CastSessionImplFactory {
    private CastSessionImplFactory() {
    }

    public static ICastSession create(Context context, final CastOptions options, final com.google.android.gms.dynamic.ObjectWrapper sessionWrapper,
            final ISessionController.Stub controller) {
        return new ICastSession() {
            private String receiverSessionId;

            private Session session() {
                return (Session) sessionWrapper.unwrap();
            }

            @Override
            public void onConnected(Bundle connectionHint) {
                controller.launchApplication(options.getApplicationId(), options.getLaunchOptions());
            }

            @Override
            public void onConnectionSuspended(int cause) {
                // The connection comes back by itself in this process; nothing to do meanwhile.
            }

            @Override
            public void onConnectionFailed(ConnectionResult result) {
                controller.endSession(result.getErrorCode());
                session().notifyStartFailed(result.getErrorCode());
            }

            @Override
            public void onApplicationConnected(ApplicationMetadata metadata, String statusText, String sessionId, boolean wasLaunched) {
                receiverSessionId = sessionId;
                session().notifyStarted(sessionId);
            }

            @Override
            public void onApplicationConnectionFailed(int statusCode) {
                controller.endSession(statusCode);
                session().notifyStartFailed(statusCode);
            }

            @Override
            public void disconnectFromDevice(boolean stopCasting, int reason) {
                if (stopCasting && receiverSessionId != null) {
                    controller.stopApplication(receiverSessionId);
                }
                receiverSessionId = null;
                controller.endSession(reason);
            }
        };
    }
}
