/*
 * Returns true if the PackageManager finds ApplicationInfo for the name. The uninstalled-packages
 * flag also counts apps removed with their data kept, and null or empty names give false.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package 助手类
 */

public class PackageUtils {

    /**
     * 判断某个包是否安装了
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
