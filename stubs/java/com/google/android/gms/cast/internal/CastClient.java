// Stand-in for Play Services' cast client: the API client that cast calls run
// against, bound to one device and told of its events.
package com.google.android.gms.cast.internal;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.Api;

public class CastClient implements Api.Client {
    private final CastDevice device;
    private final com.google.android.gms.cast.Cast.Listener listener;

    public CastClient(CastDevice device, com.google.android.gms.cast.Cast.Listener listener) {
        this.device = device;
        this.listener = listener;
    }

    public CastDevice getDevice() {
        return device;
    }

    public com.google.android.gms.cast.Cast.Listener getListener() {
        return listener;
    }
}
