// Stand-in for the CMB one-net pay SDK (cmb.pb), a vendor payment SDK no registry serves: a plain stand-in that lets
// the code run. It handles no bank URL, so the page loads as a plain web page and no payment is ever made.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {
    public CMBKeyboardFunc(Activity activity) {
    }

    /** Returns true when the SDK took the URL over (its secure keyboard); never, here. */
    public boolean HandleUrlCall(WebView view, String url) {
        return false;
    }
}
