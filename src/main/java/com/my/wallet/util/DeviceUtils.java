/*
 * Reads device identity: the build model name, and the telephony device id when the phone service
 * is available.
 */
package com.my.wallet.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {


    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        // Returns null when the telephony service is absent or the call throws, for example
        // without the phone-state permission.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.getDeviceId();
            } else {
                return null;
            }
        } catch (Exception ee) {
            return null;
        }
    }
}
