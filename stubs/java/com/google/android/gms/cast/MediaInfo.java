// Stand-in for Play Services' MediaInfo (play-services-cast), with the shortened members the first commit calls:
// zm() stream duration, zl() metadata, zp()/v(List) ad breaks. Stream type 1 buffered, 2 live.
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

    public long zm() {
        return streamDuration;
    }

    public MediaMetadata zl() {
        return metadata;
    }

    public List<AdBreakInfo> zp() {
        return adBreaks;
    }

    public void v(List<AdBreakInfo> adBreaks) {
        this.adBreaks = adBreaks;
    }
}
