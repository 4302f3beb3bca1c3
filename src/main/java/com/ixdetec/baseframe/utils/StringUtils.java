package com.ixdetec.baseframe.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Doubles each single quote, so the text can stand inside a quoted SQL string. */
    public static String replaceSinglemark(String s) {
        return s == null ? "" : s.replace("'", "''");
    }
}
