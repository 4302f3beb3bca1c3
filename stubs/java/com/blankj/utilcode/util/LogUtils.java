// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void d(Object... contents) {
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) sb.append(sb.length() == 0 ? "" : " ").append(o);
        Log.d("LogUtils", sb.toString());
    }
}
