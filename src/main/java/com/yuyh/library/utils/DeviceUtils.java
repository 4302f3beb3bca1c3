/*
 * Static getters for ANDROID_ID, the IMEI, the model name, and whether the OS is at least Jelly
 * Bean.
 */
package com.yuyh.library.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids and model.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI, or null without the phone permission. */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Returns null when the service is missing. A SecurityException, thrown without the
            // phone-state permission, is caught below and also gives null.
            return manager == null ? null : manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean hasJellyBean() {
        // Jelly Bean is API level 16.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
