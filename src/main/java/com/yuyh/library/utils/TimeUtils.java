package com.yuyh.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time formats.
 */
public class TimeUtils {

    /** The date alone, as yyyy-MM-dd. */
    public static String formatDateOnly(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** A time as yyyy-MM-dd HH:mm:ss. */
    public static String formatDateTimeSeconds(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /** A duration in milliseconds as mm:ss. */
    public static String formatMinuteSecond(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
