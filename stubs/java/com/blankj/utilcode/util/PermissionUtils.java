// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean isGranted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
