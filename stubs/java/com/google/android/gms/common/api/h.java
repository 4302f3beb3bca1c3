// Stand-in for Play Services' ResultCallback (play-services-base; the first commit calls it by its shortened
// name common.api.h): told the result of a pending call.
package com.google.android.gms.common.api;

public interface h<R extends Result> {
    void a(R result);
}
