// Stand-in for Play Services' Cast API (play-services-cast): CastApi, Listener, MessageReceivedCallback and
// ApplicationConnectionResult are its nested types. A cast receiver is a device,
// so ReceiverStandIn is a plain one in this process: it launches/joins one application, keeps its volume mute,
// and plays media on the media namespace as MediaControlChannel's messages ask, answering each with the media status.
package com.google.android.gms.cast;

import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ReceiverStandIn answers at once and ignores the GoogleApiClient argument everywhere but
 * sendMessage, which checks isConnected; in Play Services these calls travel to a receiver device
 * and their results resolve later.
 */
public final class Cast {
    public interface CastApi {
        void setMute(GoogleApiClient client, boolean mute) throws IOException, IllegalStateException;

        boolean isMute(GoogleApiClient client) throws IllegalStateException;

        com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, LaunchOptions options);

        com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId);

        com.google.android.gms.common.api.PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId);

        void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) throws IOException;

        void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) throws IOException;

        com.google.android.gms.common.api.PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message);
    }

    public abstract static class Listener {
        public void onApplicationMetadataChanged(ApplicationMetadata metadata) {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void dn(int statusCode) {
        }

        public void do__2(int statusCode) {
        }

        public void zb() {
        }

        public void zc() {
        }
    }

    public interface MessageReceivedCallback {
        void onMessageReceived(CastDevice device, String namespace, String message);
    }

    public interface ApplicationConnectionResult extends Result {
        ApplicationMetadata getApplicationMetadata();

        String getApplicationStatus();

        String getSessionId();

        boolean getWasLaunched();
    }

    /** A cast receiver device (stand-in). */
    public static class ReceiverStandIn implements CastApi {
        private final CastDevice device;
        private final Map<String, MessageReceivedCallback> callbacks = new HashMap<>();
        private final List<JSONObject> received = new ArrayList<>();
        private final List<MediaInfo> queue = new ArrayList<>();
        private String applicationId;
        private String sessionId;
        private boolean muted;
        private int sessions;
        private int current;
        private int playerState = 1;
        private int idleReason;
        private long position;
        private long mediaSessionId;

        public ReceiverStandIn(CastDevice device) {
            this.device = device;
        }

        public CastDevice getDevice() {
            return device;
        }

        /** The media messages that reached this device, oldest first. */
        public List<JSONObject> getReceived() {
            return received;
        }

        /** Media put on this device by another sender: it starts playing the first item. */
        public void castMedia(MediaInfo... items) {
            queue.clear();
            for (MediaInfo item : items) {
                queue.add(item);
            }
            current = 0;
            position = 0;
            playerState = 2;
            mediaSessionId++;
        }

        @Override
        public void setMute(GoogleApiClient client, boolean mute) {
            muted = mute;
        }

        @Override
        public boolean isMute(GoogleApiClient client) {
            return muted;
        }

        @Override
        public com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, LaunchOptions options) {
            if (this.applicationId == null || !this.applicationId.equals(applicationId)
                    || (options != null && options.getRelaunchIfRunning())) {
                this.applicationId = applicationId;
                // Session ids are made up here from the application id and a launch count, such as
                // "A-1", then "A-2" after a relaunch, where a real receiver issues its own;
                // launching the running application again without relaunch keeps "A-1".
                this.sessionId = applicationId + "-" + (++sessions);
            }
            // Success and a launched flag of true are reported even when the running session was
            // kept rather than launched anew.
            return com.google.android.gms.common.api.PendingResult.of(connection(0, true));
        }

        @Override
        public com.google.android.gms.common.api.PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId) {
            boolean running = applicationId != null && applicationId.equals(this.applicationId)
                    && (sessionId == null || sessionId.equals(this.sessionId));
            return com.google.android.gms.common.api.PendingResult.of(connection(running ? 0 : 2005, false));
        }

        @Override
        public com.google.android.gms.common.api.PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
            if (this.sessionId == null || (sessionId != null && !sessionId.equals(this.sessionId))) {
                return com.google.android.gms.common.api.PendingResult.of(new Status(2005));
            }
            this.applicationId = null;
            this.sessionId = null;
            return com.google.android.gms.common.api.PendingResult.of(new Status(0));
        }

        @Override
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callback) {
            callbacks.put(namespace, callback);
        }

        @Override
        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) {
            callbacks.remove(namespace);
        }

        @Override
        public com.google.android.gms.common.api.PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message) {
            if (sessionId == null || !client.isConnected()) {
                return com.google.android.gms.common.api.PendingResult.of(new Status(2001));
            }
            MessageReceivedCallback callback = callbacks.get(namespace);
            // Messages on any other namespace go nowhere yet still report success, unlike Play
            // Services, which delivers them to the receiver application.
            if (MediaControlChannel.NAMESPACE.equals(namespace)) {
                try {
                    JSONObject request = new JSONObject(message);
                    received.add(request);
                    String answer = answer(request).toString();
                    if (callback != null) {
                        // The receiver's answer reaches the callback synchronously, before
                        // sendMessage returns its result, where Play Services delivers it later
                        // from the device.
                        callback.onMessageReceived(device, namespace, answer);
                    }
                } catch (JSONException e) {
                    return com.google.android.gms.common.api.PendingResult.of(new Status(2001));
                }
            }
            return com.google.android.gms.common.api.PendingResult.of(new Status(0));
        }

        private ApplicationConnectionResult connection(final int statusCode, final boolean launched) {
            // The application's name is its id here, not the receiver's own name.
            final ApplicationMetadata metadata = statusCode == 0 ? new ApplicationMetadata(applicationId, applicationId) : null;
            final String session = statusCode == 0 ? sessionId : null;
            return new ApplicationConnectionResult() {
                @Override
                public ApplicationMetadata getApplicationMetadata() {
                    return metadata;
                }

                @Override
                public String getApplicationStatus() {
                    // A fixed status text, not one the receiver application sets.
                    return metadata == null ? null : "Ready To Cast";
                }

                @Override
                public String getSessionId() {
                    return session;
                }

                @Override
                public boolean getWasLaunched() {
                    return launched;
                }

                @Override
                public Status getStatus() {
                    return new Status(statusCode);
                }
            };
        }

        private JSONObject answer(JSONObject request) throws JSONException {
            String type = request.getString("type");
            long requestId = request.optLong("requestId");
            boolean hasMedia = !queue.isEmpty();
            if (!type.equals("GET_STATUS") && (!hasMedia || request.optLong("mediaSessionId") != mediaSessionId)) {
                return new JSONObject().put("type", "INVALID_REQUEST").put("requestId", requestId).put("reason", "INVALID_MEDIA_SESSION_ID");
            }
            switch (type) {
                case "PLAY":
                    playerState = 2;
                    break;
                case "PAUSE":
                    playerState = 3;
                    break;
                case "STOP":
                    queue.clear();
                    playerState = 1;
                    idleReason = 2;
                    break;
                case "SEEK":
                    position = request.getLong("currentTime");
                    int resumeState = request.optInt("resumeState");
                    playerState = resumeState == 1 ? 2 : resumeState == 2 ? 3 : playerState;
                    break;
                case "QUEUE_UPDATE":
                    int next = current + request.optInt("jump");
                    if (next < 0 || next >= queue.size()) {
                        return new JSONObject().put("type", "INVALID_REQUEST").put("requestId", requestId).put("reason", "INVALID_PARAMS");
                    }
                    current = next;
                    position = 0;
                    break;
                default:
                    break;
            }
            JSONArray status = new JSONArray();
            if (!queue.isEmpty()) {
                JSONArray items = new JSONArray();
                for (int n = 0; n < queue.size(); n++) {
                    items.put(new JSONObject().put("itemId", n + 1).put("media", MediaControlChannel.toJson(queue.get(n))));
                }
                status.put(new JSONObject().put("mediaSessionId", mediaSessionId).put("playerState", playerState)
                        .put("idleReason", idleReason).put("currentTime", position).put("currentItemId", current + 1)
                        .put("media", MediaControlChannel.toJson(queue.get(current))).put("items", items));
            }
            return new JSONObject().put("type", "MEDIA_STATUS").put("requestId", requestId).put("status", status);
        }
    }
}
