/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

public class VideoCapturerAndroid {
    private String deviceName;

    private VideoCapturerAndroid(String deviceName) {
        this.deviceName = deviceName;
    }

    public static VideoCapturerAndroid create(String deviceName) {
        return new VideoCapturerAndroid(deviceName);
    }

    public void switchCamera(CameraSwitchHandler handler) {
        boolean front = !CameraEnumerationAndroid.getNameOfFrontFacingDevice().equals(deviceName);
        deviceName = front ? CameraEnumerationAndroid.getNameOfFrontFacingDevice()
                : CameraEnumerationAndroid.getNameOfBackFacingDevice();
        if (handler != null) {
            handler.onCameraSwitchDone(front);
        }
    }

    public void stopCapture() {
    }

    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
