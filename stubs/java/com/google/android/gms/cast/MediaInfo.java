// Stand-in for Play Services' MediaInfo (play-services-cast), with these members:
// getStreamDuration(), getMetadata(), getAdBreaks()/setAdBreaks(List). Stream type 1 buffered, 2 live.
package com.google.android.gms.cast;

import java.util.List;

public class MediaInfo {
    private final String contentId;
    private final int streamType;
    private final long streamDuration;
    private final MediaMetadata metadata;
    private List<AdBreakInfo> adBreaks;

    public MediaInfo(String contentId, int streamType, long streamDuration, MediaMetadata metadata) {
        this.contentId = contentId;
        this.streamType = streamType;
        this.streamDuration = streamDuration;
        this.metadata = metadata;
    }

    public String getContentId() {
        return contentId;
    }

    public int getStreamType() {
        return streamType;
    }

    public long getStreamDuration() {
        return streamDuration;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public List<AdBreakInfo> getAdBreaks() {
        return adBreaks;
    }

    public void setAdBreaks(List<AdBreakInfo> adBreaks) {
        this.adBreaks = adBreaks;
    }
}
