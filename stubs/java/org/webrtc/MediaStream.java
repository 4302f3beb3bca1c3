/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

import java.util.LinkedList;

public class MediaStream {
    public final LinkedList<AudioTrack> audioTracks = new LinkedList<>();
    public final LinkedList<VideoTrack> videoTracks = new LinkedList<>();
    final String label;

    MediaStream(String label) {
        this.label = label;
    }

    public boolean addTrack(AudioTrack track) {
        return audioTracks.add(track);
    }

    public boolean addTrack(VideoTrack track) {
        return videoTracks.add(track);
    }
}
