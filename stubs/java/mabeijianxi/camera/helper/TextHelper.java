/* Stand-in for the small-video recorder library (mabeijianxi.camera, FFmpeg-based, not served by any registry): only the
 * members the app calls. Recording needs the camera and native code: MediaRecorderActivity only hands back to the
 * screen that asked, so the app's own flow still runs. */
package mabeijianxi.camera.helper;

public class TextHelper {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
