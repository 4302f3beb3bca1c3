// Stand-in for Play Services' MediaStatus (play-services-cast), with the members the first commit calls:
// getPlayerState() (1 idle, 2 playing, 3 paused, 4 buffering), getIdleReason(), getCurrentItemId() (the current queue item id),
// getQueueItemById(id) the queue item, isPlayingAd()/setPlayingAd(boolean) whether an ad plays.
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

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    public int getCurrentItemId() {
        return currentItemId;
    }

    public MediaQueueItem getQueueItemById(int itemId) {
        for (MediaQueueItem item : queueItems) {
            if (item.getItemId() == itemId) {
                return item;
            }
        }
        return null;
    }

    public boolean isPlayingAd() {
        return playingAd;
    }

    public void setPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
    }
}
