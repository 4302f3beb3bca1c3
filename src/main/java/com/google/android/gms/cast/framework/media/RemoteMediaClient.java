/*
 * Controls media playback on a cast receiver through a GoogleApiClient and a MediaControlChannel.
 * Public commands such as play, pause, seek, next and setActiveMediaTracks each check for a
 * client, wrap the channel call in a MediaRequest and run it through the client; the channel sends
 * its JSON via the inner MessageChannel, and replies come back through a RequestTrackerCallback
 * into the request's PendingResult. Status changes from the channel flow to registered
 * CastMediaListeners and also drive ProgressGroups, which post periodic position reports on a
 * main-thread Handler, one timer per distinct interval. setClient must be given a non-null client
 * before any command, or checkConnection throws; calling it again tears down the old client's
 * registration and timers.
 */
package com.google.android.gms.cast.framework.media;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.internal.MessageSender;
import com.google.android.gms.cast.internal.RequestTrackerCallback;
import com.google.android.gms.cast.internal.MediaControlChannel;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class RemoteMediaClient implements com.google.android.gms.cast.Cast.MessageReceivedCallback {
    public static final String NAMESPACE;
    /**
     * Set only by setClient; null means not connected, which checkConnection rejects for every
     * command.
     */
    private com.google.android.gms.common.api.GoogleApiClient apiClient;
    private final MediaControlChannel mediaChannel;
    private final com.google.android.gms.cast.Cast.CastApi castApi;
    private AdBreakInfoProvider adBreakInfoProvider;
    /**
     * A copy-on-write list, so listeners added or removed during a notification loop do not affect
     * that loop, which walks a snapshot.
     */
    private final List<CastMediaListener> mListeners;
    /**
     * Maps each progress listener to the single group it belongs to; a listener can sit in only
     * one group at a time.
     */
    private final Map<ProgressListener2, ProgressGroup> listenerGroups;
    /**
     * Keyed by update interval, not by any request id: all listeners with the same interval share
     * one group and one timer.
     */
    private final Map<Long, ProgressGroup> progressGroupsById;
    /**
     * Held while sending a request and while reading status, player state, idle reason, position,
     * duration or media info from mediaChannel.
     */
    private final Object lock;
    /**
     * Bound to the main looper, so progress reports run on the main thread.
     */
    private final Handler mHandler;
    private final MessageChannel messageChannel;

    static {
        NAMESPACE = MediaControlChannel.NAMESPACE;
    }

    /**
     * Called first by each command method, so a missing client fails at call time with
     * IllegalStateException instead of inside the request.
     */
    private void checkConnection() throws IllegalStateException {
        if (this.apiClient == null) {
            throw new IllegalStateException("No connection");
        }
    }

    public RemoteMediaClient(@NonNull final MediaControlChannel mediaChannel, @NonNull final com.google.android.gms.cast.Cast.CastApi castApi) {
        super();
        this.mListeners = new CopyOnWriteArrayList<>();
        this.listenerGroups = new ConcurrentHashMap<>();
        this.progressGroupsById = new ConcurrentHashMap<>();
        this.lock = new Object();
        this.mHandler = new Handler(Looper.getMainLooper());
        this.messageChannel = new MessageChannel();
        this.castApi = castApi;
        // Throws if mediaChannel is null; castApi is stored unchecked and is first used in
        // setClient and MessageChannel.
        this.mediaChannel = Preconditions.checkNotNull(mediaChannel);
        // The channel reports status, metadata, queue and preload changes through this listener,
        // which fans them out to mListeners.
        this.mediaChannel.setListener(new MediaControlChannel.Listener() {
            // Runs only when an AdBreakInfoProvider is set: it writes the provider's ad-playing
            // verdict into the current MediaStatus and its ad break list into the current
            // MediaInfo, changing the objects the getters return. With no status nothing is
            // written; with no media info only the ad breaks are skipped.
            private void updateMediaStatus() {
                if (RemoteMediaClient.this.adBreakInfoProvider != null) {
                    final MediaStatus mediaStatus = RemoteMediaClient.this.getMediaStatus();
                    if (mediaStatus != null) {
                        boolean adBreakPlaying = RemoteMediaClient.this.adBreakInfoProvider.isAdBreakPlaying(mediaStatus);
                        mediaStatus.setPlayingAd(adBreakPlaying);
                        final List<AdBreakInfo> adBreakInfos = RemoteMediaClient.this.adBreakInfoProvider.getAdBreakInfos(mediaStatus);
                        final MediaInfo mediaInfo = RemoteMediaClient.this.getMediaInfo();
                        if (mediaInfo != null) {
                            mediaInfo.setAdBreaks(adBreakInfos);
                        }
                    }
                }
            }
            
            @Override
            public void onStatusUpdated() {
                // Ad data is applied first and progress timers updated next, so the listeners
                // notified below see both.
                updateMediaStatus();
                RemoteMediaClient.this.updateProgressGroups();
                for (final CastMediaListener castMediaListener : RemoteMediaClient.this.mListeners) {
                    castMediaListener.onStatusUpdated();
                }
            }
            
            @Override
            public void onMetadataUpdated() {
                updateMediaStatus();
                final Iterator<CastMediaListener> iterator = RemoteMediaClient.this.mListeners.iterator();
                while (iterator.hasNext()) {
                    iterator.next().onMetadataUpdated();
                }
            }
            
            @Override
            public void onQueueStatusUpdated() {
                // Queue and preload changes skip the ad and progress updates and only notify
                // listeners.
                for (final CastMediaListener castMediaListener : RemoteMediaClient.this.mListeners) {
                    castMediaListener.onQueueStatusUpdated();
                }
            }
            
            @Override
            public void onPreloadStatusUpdated() {
                for (final CastMediaListener castMediaListener : RemoteMediaClient.this.mListeners) {
                    castMediaListener.onPreloadStatusUpdated();
                }
            }
        });
        // Routes the channel's outgoing messages through MessageChannel, which fails with
        // IOException until setClient gives it a client.
        this.mediaChannel.setMessageSender(this.messageChannel);
    }
    
    /**
     * Keeps each group's timer in step with isMediaActive: it starts stopped groups while media is
     * active and stops running ones when it is not. A running group also gets an immediate report
     * when media is loading, paused or has a current queue item; otherwise it waits for its next
     * timer tick.
     */
    private void updateProgressGroups() {
        for (final ProgressGroup progressGroup : this.progressGroupsById.values()) {
            if (this.isMediaActive() && !progressGroup.isStarted()) {
                progressGroup.start();
            }
            else if (!this.isMediaActive() && progressGroup.isStarted()) {
                progressGroup.stop();
            }
            if (!progressGroup.isStarted()) {
                continue;
            }
            if (!this.isLoading() && !this.isPaused() && !this.hasQueueItems()) {
                continue;
            }
            this.reportProgress(progressGroup.listeners);
        }
    }
    
    // Failures while executing are swallowed; the request is always handed back.
    private MediaRequest executeRequest(final MediaRequest mediaRequest) {
        try {
            try {
                this.apiClient.execute(mediaRequest);
            }
            catch (IllegalStateException ex) {
                // When execute rejects the call with IllegalStateException, the request is
                // completed at once with failed status 2100, so the returned PendingResult still
                // resolves.
                mediaRequest.setResult((MediaChannelResult) mediaRequest.createFailedResult(new Status(2100)));
            }
        }
        catch (Throwable ignored) {
        }
        return mediaRequest;
    }
    
    private void reportProgress(final Set<ProgressListener2> set) {
        // Listeners are looped over from a copy, so one that adds or removes progress listeners
        // during its callback does not alter the set being iterated.
        final Set<ProgressListener2> hashSet = new HashSet<ProgressListener2>(set);
        // Playing, loading or paused reports the live position and duration. With queue items it
        // reports 0 and the current item's duration, and reports nothing if that item or its getMedia()
        // is null. Otherwise it reports 0 and 0.
        if (this.isPlaying() || this.isLoading() || this.isPaused()) {
            for (final ProgressListener2 progressListener2 : hashSet) {
                progressListener2.onProgressUpdated(this.getStreamPosition(), this.getStreamDuration());
            }
        }
        else if (this.hasQueueItems()) {
            final MediaQueueItem currentQueueItem = this.getCurrentQueueItem();
            if (currentQueueItem != null && currentQueueItem.getMedia() != null) {
                for (final ProgressListener2 progressListener2 : hashSet) {
                    progressListener2.onProgressUpdated(0L, currentQueueItem.getMedia().getStreamDuration());
                }
            }
        }
        else {
            for (final ProgressListener2 progressListener2 : hashSet) {
                progressListener2.onProgressUpdated(0L, 0L);
            }
        }
    }
    
    /**
     * Asks the receiver for a fresh status. The channel call runs under lock, an IOException
     * becomes a failed result instead of a thrown exception, and the reply arrives through the
     * request's callback.
     */
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> requestStatus() {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.requestStatus(this.callback);
                    }
                    catch (IOException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> play() {
        return this.playWithOptions(null);
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> stop() {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.stop(this.callback);
                    }
                    catch (IOException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    @Override
    public void onMessageReceived(final CastDevice castDevice, final String namespace, final String message) {
        // Every message received on the namespace goes to mediaChannel regardless of device or
        // namespace.
        this.mediaChannel.onMessageReceived(message);
    }
    
    /**
     * Null is ignored; adding the same listener twice stores it twice, and it is then notified
     * twice.
     */
    public void addListener(final CastMediaListener castMediaListener) {
        if (castMediaListener != null) {
            this.mListeners.add(castMediaListener);
        }
    }
    
    /**
     * Returns false for null or an already registered listener, even if the interval differs.
     * Otherwise the listener joins the group for this interval, which is created if needed, and
     * the group's timer is started when media is active. For example, two listeners at 1000 share
     * one group posting every 1000 ms, while one at 500 gets its own group.
     */
    public boolean addProgressListener(final ProgressListener2 progressListener2, final long interval) {
        if (progressListener2 != null && !this.listenerGroups.containsKey(progressListener2)) {
            ProgressGroup progressGroup = this.progressGroupsById.get(interval);
            if (progressGroup == null) {
                progressGroup = new ProgressGroup(interval);
                this.progressGroupsById.put(interval, progressGroup);
            }
            progressGroup.addListener(progressListener2);
            this.listenerGroups.put(progressListener2, progressGroup);
            if (this.isMediaActive()) {
                // start removes any queued run before reposting, so adding a listener to a running
                // group resets that group's next tick to a full interval.
                progressGroup.start();
            }
            return true;
        }
        return false;
    }
    
    /**
     * A null array is rejected before any request is built; an empty array is passed to the
     * channel as is.
     */
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> setActiveMediaTracks(final long[] trackIds) {
        this.checkConnection();
        if (trackIds == null) {
            throw new IllegalArgumentException("trackIds cannot be null");
        }
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.setActiveMediaTracks(this.callback, trackIds);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    public String getNamespace() {
        return this.mediaChannel.getNamespace();
    }
    
    /**
     * customData may be null, which is what play() passes; it goes unchanged to mediaChannel.play.
     */
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> playWithOptions(final JSONObject customData) {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.play(this.callback, customData);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    public boolean isPaused() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        // Paused means player state 3, or a live stream (stream type 2) whose idle reason is 2;
        // with no status it is false.
        return mediaStatus != null && (mediaStatus.getPlayerState() == 3 || (this.isLiveStream() && this.getIdleReason() == 2));
    }
    
    public boolean isPlaying() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        return mediaStatus != null && mediaStatus.getPlayerState() == 2;
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> previous(final JSONObject customData) {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        // Differs from next only in passing -1 where next passes 1; the remaining
                        // arguments are the same fixed values.
                        RemoteMediaClient.this.mediaChannel.queueUpdate(this.callback, 0, -1L, null, -1, null, customData);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> next(final JSONObject customData) {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.queueUpdate(this.callback, 0, -1L, null, 1, null, customData);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> pause() {
        return this.pause(null);
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> pause(final JSONObject customData) {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.pause(this.callback, customData);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    /**
     * Returns 1 when there is no status. 1 is none of the states isPlaying, isPaused or isLoading
     * test, so togglePlayback then calls play.
     */
    public int getPlayerState() {
        synchronized (this.lock) {
            final MediaStatus mediaStatus = this.getMediaStatus();
            if (mediaStatus != null) {
                return mediaStatus.getPlayerState();
            }
            return 1;
        }
    }
    
    /**
     * Returns 0 when there is no status.
     */
    public int getIdleReason() {
        synchronized (this.lock) {
            final MediaStatus mediaStatus = this.getMediaStatus();
            if (mediaStatus != null) {
                return mediaStatus.getIdleReason();
            }
            return 0;
        }
    }
    
    public long getStreamPosition() {
        synchronized (this.lock) {
            return this.mediaChannel.getApproximateStreamPosition();
        }
    }
    
    public long getStreamDuration() {
        synchronized (this.lock) {
            return this.mediaChannel.getStreamDuration();
        }
    }
    
    /**
     * Java monitors are re-entrant, so getPlayerState and getIdleReason can call this while
     * already holding lock.
     */
    public MediaStatus getMediaStatus() {
        synchronized (this.lock) {
            return this.mediaChannel.getMediaStatus();
        }
    }
    
    public MediaInfo getMediaInfo() {
        synchronized (this.lock) {
            return this.mediaChannel.getMediaInfo();
        }
    }
    
    public boolean isMuted() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        return mediaStatus != null && mediaStatus.isPlayingAd();
    }
    
    public boolean isLiveStream() {
        final MediaInfo mediaInfo = this.getMediaInfo();
        // Stream type 2 is what counts as live here; with no media info the result is false.
        return mediaInfo != null && mediaInfo.getStreamType() == 2;
    }
    
    public boolean isLoading() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        return mediaStatus != null && mediaStatus.getPlayerState() == 4;
    }
    
    public boolean hasQueueItems() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        // A current item id of 0 counts as no queue item.
        return mediaStatus != null && mediaStatus.getCurrentItemId() != 0;
    }
    
    public MediaQueueItem getCurrentQueueItem() {
        final MediaStatus mediaStatus = this.getMediaStatus();
        MediaQueueItem queueItem;
        if (mediaStatus == null) {
            queueItem = null;
        }
        else {
            // Looks up the item by the id from getCurrentItemId(). hasQueueItems treats a getCurrentItemId() of 0 as having no
            // item.
            queueItem = mediaStatus.getQueueItemById(mediaStatus.getCurrentItemId());
        }
        return queueItem;
    }
    
    /**
     * A listener that is not registered is ignored. When a group loses its last listener, it is
     * dropped from progressGroupsById and its timer stopped, so a later listener with that
     * interval gets a fresh group.
     */
    public void removeProgressListener(final ProgressListener2 progressListener2) {
        final ProgressGroup progressGroup = this.listenerGroups.remove(progressListener2);
        if (progressGroup != null) {
            progressGroup.removeListener(progressListener2);
            if (!progressGroup.hasListeners()) {
                this.progressGroupsById.remove(progressGroup.getInterval());
                progressGroup.stop();
            }
        }
    }
    
    public void removeListener(final CastMediaListener castMediaListener) {
        if (castMediaListener != null) {
            // Removes one occurrence, so a listener added twice stays registered once.
            this.mListeners.remove(castMediaListener);
        }
    }
    
    /**
     * Passing the current client does nothing. Otherwise the old client, if any, is detached
     * first: its pending requests are dropped, the namespace callback removed, MessageChannel
     * cleared, all posts on mHandler removed and each group marked stopped. A new non-null client
     * is then registered, and updateProgressGroups restarts timers if media is active; passing
     * null leaves the object disconnected.
     */
    public void setClient(final com.google.android.gms.common.api.GoogleApiClient client) throws IOException {
        if (this.apiClient == client) {
            return;
        }
        if (this.apiClient != null) {
            this.mediaChannel.dropPendingRequests();
            this.castApi.removeMessageReceivedCallbacks(this.apiClient, this.getNamespace());
            this.messageChannel.setApiClient(null);
            // The only posts on mHandler are the progress timers. stop below also clears each
            // group's started flag, so updateProgressGroups can start it again.
            this.mHandler.removeCallbacksAndMessages(null);
            for (final ProgressGroup progressGroup : this.progressGroupsById.values()) {
                progressGroup.stop();
            }
        }
        this.apiClient = client;
        if (this.apiClient != null) {
            // Registers this object as receiver for the namespace. Incoming messages reach
            // onMessageReceived(CastDevice, String, String) and are handed to mediaChannel.
            this.castApi.setMessageReceivedCallbacks(this.apiClient, this.getNamespace(), this);
            this.messageChannel.setApiClient(this.apiClient);
            this.updateProgressGroups();
        }
    }
    
    // Pauses while playing or loading, otherwise starts playback.
    public void togglePlayback() {
        final int playerState = this.getPlayerState();
        if (playerState == 4 || playerState == 2) {
            this.pause();
            return;
        }
        this.play();
    }
    
    /**
     * Progress timers run only while this is true; it is checked by updateProgressGroups and
     * addProgressListener.
     */
    public boolean isMediaActive() {
        return this.isLoading() || this.isPlaying() || this.isPaused() || this.hasQueueItems();
    }
    
    /**
     * Seeks with resume state 0 and no custom data.
     */
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> seek(final long position) {
        return this.seekWithOptions(position, 0, null);
    }
    
    public com.google.android.gms.common.api.PendingResult<MediaChannelResult> seekWithOptions(final long position, final int resumeState, final JSONObject customData) {
        this.checkConnection();
        return this.executeRequest(new MediaRequest(this.apiClient) {
            @Override
            protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
                synchronized (RemoteMediaClient.this.lock) {
                    try {
                        RemoteMediaClient.this.mediaChannel.seek(this.callback, position, resumeState, customData);
                    }
                    catch (IOException | MediaControlChannel.NoMediaSessionException ex) {
                        this.setResult((MediaChannelResult) this.createFailedResult(new Status(2100)));
                    }
                }
            }
        });
    }
    
    /**
     * Consulted by the channel listener on each status and metadata update to flag ad playback and
     * attach ad breaks.
     */
    public interface AdBreakInfoProvider
    {
        boolean isAdBreakPlaying(final MediaStatus p0);
        
        List<AdBreakInfo> getAdBreakInfos(final MediaStatus p0);
    }
    
    public interface MediaChannelResult extends com.google.android.gms.common.api.Result
    {
    }
    
    /**
     * Result for a completed request: the receiver's status code plus any JSON data from the
     * reply.
     */
    private static final class MediaChannelResultImpl implements MediaChannelResult {
        private final Status status;
        private final JSONObject jsonData;
        
        MediaChannelResultImpl(final Status status, final JSONObject jsonData) {
            super();
            this.status = status;
            this.jsonData = jsonData;
        }
        
        @Override
        public Status getStatus() {
            return this.status;
        }
    }
    
    /**
     * Numbers requests and sends the channel's messages through castApi on the current client.
     * requestId starts at 0 and is pre-incremented, so the first id handed out is 1.
     */
    private class MessageChannel implements MessageSender
    {
        private long requestId;
        private com.google.android.gms.common.api.GoogleApiClient apiClient;
        
        public MessageChannel() {
            super();
            this.requestId = 0L;
        }
        
        @Override
        public long nextRequestId() {
            return ++this.requestId;
        }
        
        @Override
        public void sendMessage(final String namespace, final String message, final long requestId, final String targetId) throws IOException {
            if (this.apiClient == null) {
                throw new IOException("No GoogleApiClient available");
            }
            // Listeners hear onSendingRequest before the send is attempted, so they are notified
            // even when the send later fails.
            final Iterator<CastMediaListener> iterator = RemoteMediaClient.this.mListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onSendingRequest();
            }
            // The callback carries the request id, so a failed send can be reported to
            // mediaChannel against that request.
            RemoteMediaClient.this.castApi.sendMessage(this.apiClient, namespace, message).setResultCallback(new SendResultCallback(requestId));
        }
        
        /**
         * Set and cleared only by setClient.
         */
        public void setApiClient(final com.google.android.gms.common.api.GoogleApiClient apiClient) {
            this.apiClient = apiClient;
        }
        
        private final class SendResultCallback implements com.google.android.gms.common.api.ResultCallback
        {
            private final long requestId;
            
            SendResultCallback(final long requestId) {
                super();
                this.requestId = requestId;
            }
            
            @Override
            public void onResult(@NonNull final com.google.android.gms.common.api.Result result) {
                // The cast assumes the result delivered here is a Status.
                this.handleResult((Status)result);
            }
            
            public void handleResult(@NonNull final Status status) {
                // Only when CN() is false are the request id and its status code reported back to
                // mediaChannel.
                if (!status.isSuccess()) {
                    RemoteMediaClient.this.mediaChannel.onMessageSendFailed(this.requestId, status.getStatusCode());
                }
            }
        }
    }
    
    public interface ProgressListener2
    {
        void onProgressUpdated(final long p0, final long p1);
    }
    
    public interface CastMediaListener
    {
        void onQueueStatusUpdated();
        
        void onPreloadStatusUpdated();
        
        void onSendingRequest();
        
        void onStatusUpdated();
        
        void onMetadataUpdated();
    }
    
    /**
     * One timer shared by all progress listeners that use the same interval.
     */
    private class ProgressGroup
    {
        private final Runnable updateTask;
        private final Set<ProgressListener2> listeners;
        private final long interval;
        private boolean started;
        
        public ProgressGroup(final long interval) {
            super();
            this.listeners = new HashSet<ProgressListener2>();
            this.interval = interval;
            // A TimerTask used only as a Runnable: each run reports progress to the group's
            // listeners and reposts itself, so it repeats every interval until stop removes it.
            this.updateTask = new TimerTask() {
                @Override
                public void run() {
                    RemoteMediaClient.this.reportProgress(listeners);
                    RemoteMediaClient.this.mHandler.postDelayed(this, interval);
                }
            };
        }
        
        public long getInterval() {
            return this.interval;
        }
        
        public boolean hasListeners() {
            return !this.listeners.isEmpty();
        }
        
        public void addListener(final ProgressListener2 progressListener2) {
            // The HashSet ignores a listener that is already in the group.
            this.listeners.add(progressListener2);
        }
        
        public void removeListener(final ProgressListener2 progressListener2) {
            this.listeners.remove(progressListener2);
        }
        
        public boolean isStarted() {
            return this.started;
        }
        
        /**
         * Removing any queued run first keeps one pending post at a time, so calling start twice
         * does not double the rate; the first report comes one interval later.
         */
        public void start() {
            RemoteMediaClient.this.mHandler.removeCallbacks(this.updateTask);
            this.started = true;
            RemoteMediaClient.this.mHandler.postDelayed(this.updateTask, this.interval);
        }
        
        /**
         * Removes the queued run and clears started, so updateProgressGroups or
         * addProgressListener can start the group again later.
         */
        public void stop() {
            RemoteMediaClient.this.mHandler.removeCallbacks(this.updateTask);
            this.started = false;
        }
    }
    
    /**
     * Base for each command: it wraps a channel call so that the call's outcome becomes this
     * request's result.
     */
    abstract static class MediaRequest extends com.google.android.gms.cast.internal.CastRequest
    {
        RequestTrackerCallback callback;
        
        MediaRequest(final com.google.android.gms.common.api.GoogleApiClient client) {
            super(client);
            // Handed to mediaChannel with each call; it completes the request when the receiver
            // answers or when another request replaces it.
            this.callback = new RequestTrackerCallback() {
                @Override
                public void onRequestReplaced(final long requestId) {
                    // A replaced request ends with failed status 2103.
                    MediaRequest.this.setResult((MediaChannelResult) MediaRequest.this.createFailedResult(new Status(2103)));
                }
                
                @Override
                public void onRequestCompleted(final long requestId, final int statusCode, final Object data) {
                    JSONObject json = null;
                    // Data that is not a JSONObject, including null, leaves json null.
                    if (data instanceof JSONObject) {
                        json = (JSONObject)data;
                    }
                    MediaRequest.this.setResult(new MediaChannelResultImpl(new Status(statusCode), json));
                }
            };
        }
        
        /**
         * Does nothing by default; each command's subclass overrides it.
         */
        protected void sendRequest(final com.google.android.gms.cast.internal.CastClient client) {
        }
        
        @Override
        protected void doExecute(final com.google.android.gms.common.api.Api.Client client) throws RemoteException {
            // The cast assumes the client handed in is a CastClient.
            this.sendRequest((com.google.android.gms.cast.internal.CastClient)client);
        }
        
        @Override
        public com.google.android.gms.common.api.Result createFailedResult(final Status status) {
            return this.createResult(status);
        }
        
        /**
         * Builds a result that holds only the status, with no JSON data.
         */
        public MediaChannelResult createResult(final Status status) {
            return new MediaChannelResult() {
                @Override
                public Status getStatus() {
                    return status;
                }
            };
        }
    }
}
