// Stand-in for Play Services' CastDevice (play-services-cast): a cast receiver on the network is a device, so
// this is a plain descriptor (id and name) that a media route Bundle carries; getFromBundle(Bundle) reads it back.
package com.google.android.gms.cast;

import android.os.Bundle;

public class CastDevice {
    private static final String KEY_ID = "cast_device_id";
    private static final String KEY_NAME = "cast_device_name";
    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    /** The device a route Bundle names, or null when it names none. */
    public static CastDevice getFromBundle(Bundle bundle) {
        if (bundle == null || bundle.getString(KEY_ID) == null) {
            return null;
        }
        return new CastDevice(bundle.getString(KEY_ID), bundle.getString(KEY_NAME));
    }

    public void putInBundle(Bundle bundle) {
        bundle.putString(KEY_ID, deviceId);
        bundle.putString(KEY_NAME, friendlyName);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    @Override
    public String toString() {
        return "\"" + friendlyName + "\" (" + deviceId + ")";
    }
}
