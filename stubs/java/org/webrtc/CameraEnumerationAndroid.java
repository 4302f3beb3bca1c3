/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

public class CameraEnumerationAndroid {
    public static String getNameOfFrontFacingDevice() {
        return "Camera 1, Facing front, Orientation 270";
    }

    public static String getNameOfBackFacingDevice() {
        return "Camera 0, Facing back, Orientation 90";
    }
}
