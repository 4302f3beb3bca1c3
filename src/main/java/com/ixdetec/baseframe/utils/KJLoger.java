/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package com.ixdetec.baseframe.utils;

import android.util.Log;

public class KJLoger {
    public static void debug(String msg) {
        Log.d("bqmm", msg);
    }
}
