package com.yuyh.library.utils;

/**
 * String checks.
 */
public class StringUtils2 {

    /** null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The first max characters of s, with "..." when it was longer. */
    public static String truncate(String s, int max) {
        if (s == null || s.length() <= max) {
            return s;
        }
        return s.substring(0, max) + "...";
    }
}
