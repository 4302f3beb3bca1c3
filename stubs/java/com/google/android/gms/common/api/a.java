// Stand-in for Play Services' Api (play-services-base; shortened name common.api.a): c is the client an API
// call runs against.
package com.google.android.gms.common.api;

public final class a {
    public interface c {
    }
}
