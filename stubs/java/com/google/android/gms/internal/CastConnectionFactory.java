// Stand-in for Play Services' cast connection factory: createClient(...) makes the
// GoogleApiClient that talks to one cast device.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.GoogleApiClient;

public class CastConnectionFactory {
    public GoogleApiClient createClient(Context context, CastDevice device, com.google.android.gms.cast.Cast.Listener listener, GoogleApiClient.ConnectionCallbacks callbacks,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new GoogleApiClient(new com.google.android.gms.cast.internal.CastClient(device, listener), callbacks, failedListener);
    }
}
