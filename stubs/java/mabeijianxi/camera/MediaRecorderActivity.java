/* Stand-in for the small-video recorder library (mabeijianxi.camera, FFmpeg-based, not served by any registry): only the
 * members the app calls. Recording needs the camera and native code: MediaRecorderActivity only hands back to the
 * screen that asked, so the app's own flow still runs. */
package mabeijianxi.camera;

import android.app.Activity;
import android.content.Intent;

import mabeijianxi.camera.model.MediaRecorderConfig;

public class MediaRecorderActivity {
    /** Opens the screen named overActivityName, as the recorder does once a recording is done (here: none was made). */
    public static void goSmallVideoRecorder(Activity context, String overActivityName, MediaRecorderConfig config) {
        context.startActivity(new Intent().setClassName(context, overActivityName));
    }
}
