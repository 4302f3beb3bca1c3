/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo,
                                                   boolean videoHwAcceleration) {
        return true;
    }

    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, MediaConstraints constraints,
                                               PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String label) {
        return new MediaStream(label);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(VideoCapturerAndroid capturer, MediaConstraints constraints) {
        return new VideoSource();
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public void dispose() {
    }
}
