// Stand-in for Play Services' AdBreakInfo (play-services-cast): where in the stream an ad break sits.
package com.google.android.gms.cast;

public class AdBreakInfo {
    private final long playbackPositionInMs;

    public AdBreakInfo(long playbackPositionInMs) {
        this.playbackPositionInMs = playbackPositionInMs;
    }

    public long getPlaybackPositionInMs() {
        return playbackPositionInMs;
    }
}
