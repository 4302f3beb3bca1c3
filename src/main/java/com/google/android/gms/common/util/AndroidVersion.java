package com.google.android.gms.common.util;

import android.os.Build;

/**
 * Each check compares the running device's API level with a fixed threshold. Thresholds only grow
 * down the class, so a true result implies every check above it is also true.
 */
public final class AndroidVersion {
    public static boolean isAtLeastHoneycomb() {
        return Build.VERSION.SDK_INT >= 11;
    }

    public static boolean isAtLeastHoneycombMr1() {
        return Build.VERSION.SDK_INT >= 12;
    }

    public static boolean isAtLeastIceCreamSandwich() {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= 17;
    }

    public static boolean isAtLeastJellyBeanMr2() {
        return Build.VERSION.SDK_INT >= 18;
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAtLeastKitKatWatch() {
        return Build.VERSION.SDK_INT >= 20;
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= 21;
    }

    /**
     * Gives exactly the same answer as isAtLeastLollipop, an API level of 21 or more.
     */
    @Deprecated
    public static boolean isAtLeastLollipopLegacy() {
        return isAtLeastLollipop();
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
