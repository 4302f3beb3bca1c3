/*
 * Supplies one log tag: this class's full name with "LogTags" replaced by "z".
 */
package com.my.easy.kaka.utils;

public class LogTags {
    final public static String TAG = LogTags.class.getName().replace("LogTags","z");
}
