/*
 * Reads connectivity from ConnectivityManager and reduces it to NONE, WIFI or MOBILE. isConnected
 * and getStateCode build on getNetworkType, and handleStateCode shows a toast when there is no
 * network. isConnected and checkPermission use the app context from ContextHolder rather than a
 * caller's context.
 */
package com.yuyh.library.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.yuyh.library.ContextHolder;
import com.yuyh.library.R;

/**
 * Network state, permissions and package info.
 */
public class NetworkUtils {

    /** state code of no network */
    public static final int STATE_NO_NETWORK = 1000;

    public enum NetworkType {
        NONE, WIFI, MOBILE
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing manager, no active network, or a network that is not yet connected all count
        // as NONE.
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Any connected type other than Wi-Fi, not only cellular, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.MOBILE;
    }

    public static boolean isConnected() {
        return getNetworkType(ContextHolder.getContext()) != NetworkType.NONE;
    }

    /** STATE_NO_NETWORK without a connection, else 0. */
    public static Integer getStateCode(Context context) {
        // The returned Integer is unboxed when compared with an int using ==, so the comparison is
        // by value.
        return getNetworkType(context) == NetworkType.NONE ? STATE_NO_NETWORK : 0;
    }

    /** Tells the user what the state code means. */
    public static void handleStateCode(Context context) {
        if (getStateCode(context) == STATE_NO_NETWORK) {
            Toast.makeText(context, R.string.please_check_network_connection, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean checkPermission(String permission) {
        return ContextCompat.checkSelfPermission(ContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so this is not expected. It is rethrown
            // unchecked so that callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
