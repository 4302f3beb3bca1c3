// Stand-in for Play Services' cast logger: j logs debug, a/b log a throwable.
package com.google.android.gms.cast.internal;

import android.util.Log;

public class CastLogger {
    private final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void j(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public void a(Throwable t, String format, Object... args) {
        Log.w(tag, String.format(format, args), t);
    }

    public void b(Throwable t, String format, Object... args) {
        Log.e(tag, String.format(format, args), t);
    }
}
