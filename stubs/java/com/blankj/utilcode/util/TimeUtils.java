// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    private TimeUtils() {
    }

    public static String millis2String(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(millis));
    }
}
