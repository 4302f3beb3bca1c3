// Stand-in for Play Services' cast request tracker callback (shortened name cast.internal.n): told when a
// request is replaced (N) or answered with a status code and the answer's data (a).
package com.google.android.gms.cast.internal;

public interface n {
    void N(long requestId);

    void a(long requestId, int statusCode, Object data);
}
