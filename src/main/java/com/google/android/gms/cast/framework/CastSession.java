/*
 * Manages one cast session to a device. start and resume both read a CastDevice from a Bundle and
 * open a GoogleApiClient through connectionFactory, whose connection events are forwarded to
 * castSessionImpl. castSessionImpl is built with a ControllerCallbacks instance, through which it
 * can ask this session to launch, join or stop the receiver application or to end the session. On
 * a successful launch or join, ApplicationResultCallback builds a RemoteMediaClient and attaches
 * it to uiController; clearSession undoes that state. Device events from the client go through
 * CastListenerProxy to the listeners added with addCastListener.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.CastSessionImplFactory;
import com.google.android.gms.internal.CastConnectionFactory;
import com.google.android.gms.internal.MediaNotificationController;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CastSession extends Session {
    private static final com.google.android.gms.cast.internal.CastLogger logger;
    private final Context applicationContext;
    private final MediaNotificationController uiController;
    private final com.google.android.gms.cast.Cast.CastApi deviceController;
    /**
     * Null until connectToDevice runs and again after clearSession; isMute and setMute do nothing
     * with the device while it is null.
     */
    private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
    private CastDevice castDevice;
    /**
     * Set only after a launch or join result reports success and setClient succeeds; null
     * otherwise, so getSessionRemainingTimeMs then returns 0.
     */
    private RemoteMediaClient remoteMediaClient;
    private final ICastSession castSessionImpl;
    /**
     * Last launch or join result, stored whether or not it succeeded; clearSession resets it to
     * null.
     */
    private com.google.android.gms.cast.Cast.ApplicationConnectionResult lastResult;
    /**
     * A HashSet, so adding the same listener twice keeps one entry.
     */
    private final Set<com.google.android.gms.cast.Cast.Listener> listeners;
    private final CastConnectionFactory connectionFactory;

    public CastSession(Context context, String category, String sessionId, CastOptions castOptions, com.google.android.gms.cast.Cast.CastApi deviceController, CastConnectionFactory connectionFactory, MediaNotificationController uiController) {
        super(context, category, sessionId);
        this.listeners = new HashSet<>();
        // The application context is what connectToDevice later passes to createClient.
        this.applicationContext = context.getApplicationContext();
        this.deviceController = deviceController;
        this.connectionFactory = connectionFactory;
        this.uiController = uiController;
        // getWrapper() gives castSessionImpl a handle to this session, and ControllerCallbacks is
        // how it calls back into launch, join, stop and end.
        this.castSessionImpl = CastSessionImplFactory.create(context, castOptions, this.getWrapper(), new ControllerCallbacks());
    }

    /**
     * Tears state down in a set order: detach the UI with the reason, disconnect and drop the
     * client, drop the device, unhook and drop the media client, then clear lastResult. The client
     * and media-client steps are skipped when those are already null.
     */
    private void clearSession(int reason) {
        this.uiController.detach(reason);
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
            this.googleApiClient = null;
        }
        this.castDevice = null;
        if (this.remoteMediaClient != null) {
            try {
                // If unhooking throws an IOException, the error is logged and the media client
                // reference is still dropped below.
                this.remoteMediaClient.setClient(null);
            } catch (IOException iOException) {
                logger.error(iOException, "Exception when setting GoogleApiClient.");
            }
            this.remoteMediaClient = null;
        }
        this.lastResult = null;
    }

    private void connectToDevice(Bundle bundle) {
        this.castDevice = CastDevice.getFromBundle(bundle);
        // If the bundle yields no device, code 8 goes to notifyFailedToResumeSession when isResuming() is true and to notifyFailedToStartSession otherwise,
        // and no connection is attempted.
        if (this.castDevice == null) {
            if (this.isResuming()) {
                this.notifyFailedToResumeSession(8);
            } else {
                this.notifyFailedToStartSession(8);
            }
            return;
        }
        // Any earlier client is disconnected first, so a repeated start or resume does not keep
        // two connections open.
        if (this.googleApiClient != null) {
            this.googleApiClient.disconnect();
            this.googleApiClient = null;
        }
        logger.debug("Acquiring a connection to Google Play Services for %s", this.castDevice);
        // One object serves as both the connection callbacks and the connection-failure listener.
        GoogleApiConnectionCallbacks googleApiConnectionCallbacks = new GoogleApiConnectionCallbacks();
        this.googleApiClient = this.connectionFactory.createClient(this.applicationContext, this.castDevice, new CastListenerProxy(), googleApiConnectionCallbacks, googleApiConnectionCallbacks);
        // connect() returns before the connection completes; the outcome arrives later through
        // onConnected or onConnectionFailed in GoogleApiConnectionCallbacks.
        this.googleApiClient.connect();
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return this.remoteMediaClient;
    }

    public CastDevice getCastDevice() {
        return this.castDevice;
    }

    @Override
    protected void end(boolean stopCasting) {
        // A RemoteException is only logged, so notifySessionEnded(0) still runs.
        try {
            this.castSessionImpl.disconnectFromDevice(stopCasting, 0);
        } catch (RemoteException remoteException) {
            logger.warn(remoteException, "Unable to call %s on %s.", "disconnectFromDevice", ICastSession.class.getSimpleName());
        }
        this.notifySessionEnded(0);
    }

    @Override
    protected void resume(Bundle bundle) {
        // Resume and start take the same path; they differ only in which failure is reported when
        // the bundle holds no device.
        this.connectToDevice(bundle);
    }

    @Override
    protected void start(Bundle bundle) {
        this.connectToDevice(bundle);
    }

    @Override
    public long getSessionRemainingTimeMs() {
        // With no media client this returns 0. Otherwise it is getStreamDuration() minus getStreamPosition(), e.g. 60000 - 15000
        // = 45000.
        if (this.remoteMediaClient == null) {
            return 0L;
        }
        return this.remoteMediaClient.getStreamDuration() - this.remoteMediaClient.getStreamPosition();
    }

    public void addCastListener(com.google.android.gms.cast.Cast.Listener listener) {
        // Null listeners are ignored.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public boolean isMute() throws IllegalStateException {
        // Without a client this returns false without asking the device.
        if (this.googleApiClient != null) {
            return this.deviceController.isMute(this.googleApiClient);
        }
        return false;
    }

    public void setMute(boolean mute) throws IOException, IllegalStateException {
        // Without a client the call does nothing and throws nothing.
        if (this.googleApiClient != null) {
            this.deviceController.setMute(this.googleApiClient, mute);
        }
    }

    static {
        logger = new com.google.android.gms.cast.internal.CastLogger("CastSession");
    }

    private class ControllerCallbacks extends ISessionController.Stub {
        private ControllerCallbacks() {
        }

        @Override
        public int getClientVersion() {
            // Fixed version value reported back to the session implementation.
            return 9877208;
        }

        @Override
        public void stopApplication(String sessionId) {
            CastSession.this.deviceController.stopApplication(CastSession.this.googleApiClient, sessionId);
        }

        @Override
        public void launchApplication(String applicationId, LaunchOptions launchOptions) {
            // The launch result arrives asynchronously in ApplicationResultCallback, tagged with
            // the method name for logging.
            CastSession.this.deviceController.launchApplication(CastSession.this.googleApiClient, applicationId, launchOptions).setResultCallback(new ApplicationResultCallback("launchApplication"));
        }

        @Override
        public void joinApplication(String applicationId, String sessionId) {
            CastSession.this.deviceController.joinApplication(CastSession.this.googleApiClient, applicationId, sessionId).setResultCallback(new ApplicationResultCallback("joinApplication"));
        }

        @Override
        public void endSession(int reason) {
            // Only clears local state; unlike onApplicationDisconnected, it does not call
            // notifySessionEnded itself.
            CastSession.this.clearSession(reason);
        }
    }

    private class ApplicationResultCallback implements com.google.android.gms.common.api.ResultCallback {
        /**
         * Used only in the debug log messages.
         */
        String methodName;

        ApplicationResultCallback(String methodName) {
            this.methodName = methodName;
        }

        public void onResult(@NonNull com.google.android.gms.cast.Cast.ApplicationConnectionResult result) {
            // Stored before the status check, so a failed result is also kept.
            CastSession.this.lastResult = result;
            try {
                if (result.getStatus().isSuccess()) {
                    logger.debug("%s() -> success result", this.methodName);
                    CastSession.this.remoteMediaClient = new RemoteMediaClient(new MediaControlChannel(null), CastSession.this.deviceController);
                    try {
                        // setClient runs before requestStatus and attaching the UI, because if it
                        // throws, those two steps are skipped.
                        CastSession.this.remoteMediaClient.setClient(CastSession.this.googleApiClient);
                        CastSession.this.remoteMediaClient.requestStatus();
                        CastSession.this.uiController.attach(CastSession.this.remoteMediaClient, CastSession.this.getCastDevice());
                    } catch (IOException iOException) {
                        logger.error(iOException, "Exception when setting GoogleApiClient.");
                        // The media client is dropped and the UI stays detached, but
                        // onApplicationConnected below is still reported.
                        CastSession.this.remoteMediaClient = null;
                    }
                    CastSession.this.castSessionImpl.onApplicationConnected(result.getApplicationMetadata(), result.getApplicationStatus(), result.getSessionId(), result.getWasLaunched());
                } else {
                    logger.debug("%s() -> failure result", this.methodName);
                    // A failure passes the result's status code to the implementation.
                    CastSession.this.castSessionImpl.onApplicationConnectionFailed(result.getStatus().getStatusCode());
                }
            } catch (RemoteException remoteException) {
                // A RemoteException from either report to castSessionImpl is only logged.
                logger.warn(remoteException, "Unable to call %s on %s.", "methods", ICastSession.class.getSimpleName());
            }
        }

        @Override
        public void onResult(@NonNull com.google.android.gms.common.api.Result result) {
            // Entry point for the generic ResultCallback; it casts to ApplicationConnectionResult,
            // so any other Result type would throw ClassCastException.
            this.onResult((com.google.android.gms.cast.Cast.ApplicationConnectionResult) result);
        }
    }

    private class CastListenerProxy extends com.google.android.gms.cast.Cast.Listener {
        private CastListenerProxy() {
        }

        @Override
        public void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
            // Iterates over a copy, so a listener that calls addCastListener during the callback
            // cannot break the loop with a ConcurrentModificationException.
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).onApplicationMetadataChanged(applicationMetadata);
            }
        }

        /**
         * State is cleared and notifySessionEnded called before listeners run, so they see the session already
         * torn down.
         */
        @Override
        public void onApplicationDisconnected(int statusCode) {
            CastSession.this.clearSession(statusCode);
            CastSession.this.notifySessionEnded(statusCode);
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).onApplicationDisconnected(statusCode);
            }
        }

        @Override
        public void do__2(int n) {
            // Same copy-then-forward pattern as the callbacks above.
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).do__2(n);
            }
        }

        @Override
        public void dn(int n) {
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).dn(n);
            }
        }

        @Override
        public void zb() {
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).zb();
            }
        }

        @Override
        public void zc() {
            Iterator iterator = new HashSet(CastSession.this.listeners).iterator();
            while (iterator.hasNext()) {
                ((com.google.android.gms.cast.Cast.Listener) iterator.next()).zc();
            }
        }
    }

    private class GoogleApiConnectionCallbacks implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {
        private GoogleApiConnectionCallbacks() {
        }

        @Override
        public void onConnected(Bundle bundle) {
            try {
                // Each connection event is passed on to castSessionImpl; a RemoteException is only
                // logged, and the event is then lost.
                CastSession.this.castSessionImpl.onConnected(bundle);
            } catch (RemoteException remoteException) {
                logger.warn(remoteException, "Unable to call %s on %s.", "onConnected", ICastSession.class.getSimpleName());
            }
        }

        @Override
        public void onConnectionSuspended(int cause) {
            try {
                CastSession.this.castSessionImpl.onConnectionSuspended(cause);
            } catch (RemoteException remoteException) {
                logger.warn(remoteException, "Unable to call %s on %s.", "onConnectionSuspended", ICastSession.class.getSimpleName());
            }
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            try {
                CastSession.this.castSessionImpl.onConnectionFailed(connectionResult);
            } catch (RemoteException remoteException) {
                logger.warn(remoteException, "Unable to call %s on %s.", "onConnectionFailed", ICastSession.class.getSimpleName());
            }
        }
    }
}
