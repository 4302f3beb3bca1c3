// Stand-in for Play Services' MediaStatus (play-services-cast), with the shortened members the first commit calls:
// zC() player state (1 idle, 2 playing, 3 paused, 4 buffering), zD() idle reason, zK() current queue item id,
// dp(id) the queue item, zO()/ao(boolean) whether an ad plays.
package com.google.android.gms.cast;

import java.util.List;

public class MediaStatus {
    private final long mediaSessionId;
    private final int playerState;
    private final int idleReason;
    private final long streamPosition;
    private final int currentItemId;
    private final List<MediaQueueItem> queueItems;
    private boolean playingAd;

    public MediaStatus(long mediaSessionId, int playerState, int idleReason, long streamPosition, int currentItemId,
            List<MediaQueueItem> queueItems) {
        this.mediaSessionId = mediaSessionId;
        this.playerState = playerState;
        this.idleReason = idleReason;
        this.streamPosition = streamPosition;
        this.currentItemId = currentItemId;
        this.queueItems = queueItems;
    }

    public long getMediaSessionId() {
        return mediaSessionId;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public int zC() {
        return playerState;
    }

    public int zD() {
        return idleReason;
    }

    public int zK() {
        return currentItemId;
    }

    public MediaQueueItem dp(int itemId) {
        for (MediaQueueItem item : queueItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public boolean zO() {
        return playingAd;
    }

    public void ao(boolean playingAd) {
        this.playingAd = playingAd;
    }
}
