// Stand-in for Play Services' cast request tracker callback: told when a
// request is replaced (N) or answered with a status code and the answer's data (a).
package com.google.android.gms.cast.internal;

public interface RequestTrackerCallback {
    void N(long requestId);

    void a(long requestId, int statusCode, Object data);
}
