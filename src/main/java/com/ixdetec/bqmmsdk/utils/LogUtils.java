package com.ixdetec.bqmmsdk.utils;

public class LogUtils {
    /** A log tag for a class: "bqmm_" and its simple name, cut to the 23 characters Android allows. */
    public static String makeLogTag(Class<?> clazz) {
        String tag = "bqmm_" + clazz.getSimpleName();
        return tag.length() > 23 ? tag.substring(0, 23) : tag;
    }
}
