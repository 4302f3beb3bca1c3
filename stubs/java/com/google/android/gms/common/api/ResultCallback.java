// Stand-in for Play Services' ResultCallback (play-services-base): told the result of a pending call.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
