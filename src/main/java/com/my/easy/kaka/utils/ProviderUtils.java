/*
 * Returns the package name plus ".provider", which must match the FileProvider authority declared
 * in the manifest.
 */
package com.my.easy.kaka.utils;

import android.content.Context;

/**
 * FileProvider 的工具类
 */

public class ProviderUtils {
    /**
     * FileProvider 的 authority
     */
    public static String getProviderAuthority(Context context) {
        return context.getPackageName() + ".provider";
    }
}
