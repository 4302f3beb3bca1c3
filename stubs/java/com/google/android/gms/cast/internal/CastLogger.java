// Stand-in for Play Services' cast logger: debug, warn and error log at those levels, warn/error with a throwable.
package com.google.android.gms.cast.internal;

import android.util.Log;

public class CastLogger {
    private final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void warn(Throwable t, String format, Object... args) {
        Log.w(tag, String.format(format, args), t);
    }

    public void error(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(format, args), t);
    }
}
