// Stand-in for Play Services' cast request tracker callback: told when a
// request is replaced (onRequestReplaced) or answered with a status code and the answer's data (onRequestCompleted).
package com.google.android.gms.cast.internal;

public interface RequestTrackerCallback {
    void onRequestReplaced(long requestId);

    void onRequestCompleted(long requestId, int statusCode, Object data);
}
