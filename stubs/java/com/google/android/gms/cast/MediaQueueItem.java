// Stand-in for Play Services' MediaQueueItem (play-services-cast): one queued media item; getMedia() is its media.
package com.google.android.gms.cast;

public class MediaQueueItem {
    private final int itemId;
    private final MediaInfo media;

    public MediaQueueItem(int itemId, MediaInfo media) {
        this.itemId = itemId;
        this.media = media;
    }

    public int getItemId() {
        return itemId;
    }

    public MediaInfo getMedia() {
        return media;
    }
}
