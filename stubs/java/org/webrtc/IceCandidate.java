/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

public class IceCandidate {
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }
}
