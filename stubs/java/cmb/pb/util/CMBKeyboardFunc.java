package cmb.pb.util;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the China Merchants Bank one-net-pay SDK (a payment service, not served by any registry).
 * It handles no bank URL, so the web view loads the page as it is and no payment is made: unpaid.
 */
public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Context context) {
    }

    /** Returns whether the SDK took the URL over; the stand-in never does. */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
