// Stand-in for Play Services' Api (play-services-base): Client is the client an API
// call runs against.
package com.google.android.gms.common.api;

public final class Api {
    public interface Client {
    }
}
