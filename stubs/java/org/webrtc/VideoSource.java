/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

public class VideoSource {
    public void stop() {
    }

    public void restart() {
    }

    public void dispose() {
    }
}
