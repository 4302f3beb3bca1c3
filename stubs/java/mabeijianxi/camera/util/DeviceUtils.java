/* Stand-in for the small-video recorder library (mabeijianxi.camera, FFmpeg-based, not served by any registry): only the
 * members the app calls. Recording needs the camera and native code: MediaRecorderActivity only hands back to the
 * screen that asked, so the app's own flow still runs. */
package mabeijianxi.camera.util;

import android.os.Build;

public class DeviceUtils {
    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
