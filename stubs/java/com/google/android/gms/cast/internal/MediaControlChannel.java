// Stand-in for Play Services' media control channel: turns media commands
// into JSON messages on the media namespace, sends them through the MessageSender, tracks each request by id until
// the receiver answers, and keeps the last MediaStatus / MediaInfo the receiver reported. Cast.ReceiverStandIn reads
// the same messages.
package com.google.android.gms.cast.internal;

import android.os.SystemClock;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaControlChannel {
    public static final String NAMESPACE = "urn:x-cast:com.google.cast.media";
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    /** Told when the status, the media, the queue or the preload state changes. */
    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();
    }

    /** A command that needs a media session while the receiver reported none. */
    public static class NoMediaSessionException extends Exception {
        public NoMediaSessionException() {
            super("No current media session");
        }
    }

    private final Map<Long, RequestTrackerCallback> pending = new HashMap<>();
    private Listener listener;
    private MessageSender sender;
    private MediaStatus status;
    private MediaInfo info;
    private long statusTime;

    public MediaControlChannel(String tag) {
    }

    public String getNamespace() {
        return NAMESPACE;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMessageSender(MessageSender sender) {
        this.sender = sender;
    }

    /**
     * The Cast media protocol sends streamType as a string and duration in seconds, with the title
     * inside a metadata object; this stub writes the int type, the duration as given and a
     * top-level title.
     */
    public static JSONObject toJson(MediaInfo media) throws JSONException {
        JSONObject json = new JSONObject().put("contentId", media.getContentId()).put("streamType", media.getStreamType())
                .put("duration", media.getStreamDuration());
        if (media.getMetadata() != null) {
            json.put("title", media.getMetadata().getString(KEY_TITLE));
        }
        return json;
    }

    private static MediaInfo fromJson(JSONObject json) {
        MediaMetadata metadata = new MediaMetadata();
        metadata.putString(KEY_TITLE, json.optString("title", null));
        return new MediaInfo(json.optString("contentId"), json.optInt("streamType", 1), json.optLong("duration"), metadata);
    }

    private long send(RequestTrackerCallback callback, String type, JSONObject body, boolean needsSession) throws IOException, NoMediaSessionException {
        if (needsSession && status == null) {
            throw new NoMediaSessionException();
        }
        long requestId = sender.nextRequestId();
        try {
            body.put("type", type).put("requestId", requestId);
            if (status != null) {
                body.put("mediaSessionId", status.getMediaSessionId());
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        pending.put(requestId, callback);
        try {
            sender.sendMessage(NAMESPACE, body.toString(), requestId, null);
        } catch (IOException e) {
            pending.remove(requestId);
            throw e;
        }
        return requestId;
    }

    private static JSONObject custom(JSONObject customData) throws IOException {
        try {
            return customData == null ? new JSONObject() : new JSONObject().put("customData", customData);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public long requestStatus(RequestTrackerCallback callback) throws IOException {
        try {
            return send(callback, "GET_STATUS", new JSONObject(), false);
        } catch (NoMediaSessionException e) {
            throw new IllegalStateException(e);
        }
    }

    public long stop(RequestTrackerCallback callback) throws IOException {
        try {
            return send(callback, "STOP", new JSONObject(), false);
        } catch (NoMediaSessionException e) {
            throw new IllegalStateException(e);
        }
    }

    public long play(RequestTrackerCallback callback, JSONObject customData) throws IOException, NoMediaSessionException {
        return send(callback, "PLAY", custom(customData), true);
    }

    public long pause(RequestTrackerCallback callback, JSONObject customData) throws IOException, NoMediaSessionException {
        return send(callback, "PAUSE", custom(customData), true);
    }

    public long seek(RequestTrackerCallback callback, long position, int resumeState, JSONObject customData) throws IOException, NoMediaSessionException {
        JSONObject body = custom(customData);
        try {
            // The Cast media protocol takes currentTime in seconds and resumeState as a string;
            // this stub writes both values unchanged.
            body.put("currentTime", position).put("resumeState", resumeState);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return send(callback, "SEEK", body, true);
    }

    public long setActiveMediaTracks(RequestTrackerCallback callback, long[] trackIds) throws IOException, NoMediaSessionException {
        JSONObject body = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            for (long id : trackIds) {
                ids.put(id);
            }
            body.put("activeTrackIds", ids);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return send(callback, "EDIT_TRACKS_INFO", body, true);
    }

    /** Moves in the queue: jump items from the current one (itemId 0 and position -1 keep them as they are). */
    public long queueUpdate(RequestTrackerCallback callback, int itemId, long position, MediaQueueItem[] items, int jump, Integer repeatMode,
            JSONObject customData) throws IOException, NoMediaSessionException {
        JSONObject body = custom(customData);
        try {
            body.put("jump", jump);
            if (itemId != 0) {
                body.put("currentItemId", itemId);
            }
            if (position != -1) {
                body.put("currentTime", position);
            }
            if (repeatMode != null) {
                body.put("repeatMode", repeatMode);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        return send(callback, "QUEUE_UPDATE", body, true);
    }

    /** A message from the receiver. */
    public void onMessageReceived(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        long requestId = json.optLong("requestId", -1);
        int statusCode = 0;
        if ("MEDIA_STATUS".equals(json.optString("type"))) {
            updateStatus(json.optJSONArray("status"));
        } else {
            statusCode = 2100;
        }
        RequestTrackerCallback callback = pending.remove(requestId);
        if (callback != null) {
            callback.onRequestCompleted(requestId, statusCode, json);
        }
    }

    private void updateStatus(JSONArray statuses) {
        JSONObject json = statuses == null ? null : statuses.optJSONObject(0);
        String oldContent = info == null ? null : info.getContentId();
        int oldItems = status == null ? 0 : status.getCurrentItemId();
        if (json == null) {
            status = null;
            info = null;
        } else {
            List<MediaQueueItem> items = new ArrayList<>();
            JSONArray array = json.optJSONArray("items");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                items.add(new MediaQueueItem(item.optInt("itemId"), fromJson(item.optJSONObject("media"))));
            }
            info = json.has("media") ? fromJson(json.optJSONObject("media")) : null;
            // playerState is read as an int here, while the Cast media protocol sends it as a
            // string such as PLAYING.
            status = new MediaStatus(json.optLong("mediaSessionId"), json.optInt("playerState", 1), json.optInt("idleReason"),
                    json.optLong("currentTime"), json.optInt("currentItemId"), items);
        }
        statusTime = SystemClock.elapsedRealtime();
        if (listener == null) {
            return;
        }
        listener.onStatusUpdated();
        String newContent = info == null ? null : info.getContentId();
        if (newContent == null ? oldContent != null : !newContent.equals(oldContent)) {
            listener.onMetadataUpdated();
        }
        if ((status == null ? 0 : status.getCurrentItemId()) != oldItems) {
            listener.onQueueStatusUpdated();
        }
    }

    /** The position now: the reported one, moved on by the time since while playing. */
    public long getApproximateStreamPosition() {
        if (status == null) {
            return 0;
        }
        long position = status.getStreamPosition();
        if (status.getPlayerState() == 2) {
            // Only the elapsed time is added; Play Services also scales it by the reported
            // playback rate.
            position += SystemClock.elapsedRealtime() - statusTime;
        }
        long duration = getStreamDuration();
        return duration > 0 ? Math.min(position, duration) : position;
    }

    public long getStreamDuration() {
        return info == null ? 0 : info.getStreamDuration();
    }

    public MediaStatus getMediaStatus() {
        return status;
    }

    public MediaInfo getMediaInfo() {
        return info;
    }

    /** The receiver did not get a message: its request fails with the send's status code. */
    public void onMessageSendFailed(long requestId, int statusCode) {
        RequestTrackerCallback callback = pending.remove(requestId);
        if (callback != null) {
            callback.onRequestCompleted(requestId, statusCode, null);
        }
    }

    /** The channel is detached: requests still waiting are dropped as replaced. */
    public void dropPendingRequests() {
        for (Map.Entry<Long, RequestTrackerCallback> entry : new HashMap<>(pending).entrySet()) {
            pending.remove(entry.getKey());
            entry.getValue().onRequestReplaced(entry.getKey());
        }
    }
}
