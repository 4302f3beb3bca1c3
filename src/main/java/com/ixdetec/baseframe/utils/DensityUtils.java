/*
 * Reads the screen height in pixels from the system-wide display metrics, without needing a
 * Context.
 */
package com.ixdetec.baseframe.utils;

import android.content.res.Resources;

public class DensityUtils {
    public static int getScreenH() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
