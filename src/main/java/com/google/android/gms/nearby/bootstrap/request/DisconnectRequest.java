/*
 * Carries a target Device and a callback binder for a disconnect call. DisconnectRequestCreator
 * parcels the device under id 1, the binder under id 2 and versionCode under 1000.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.nearby.bootstrap.Device;

/**
 * Asks to disconnect from a bootstrap device; the binder is the callback.
 */
public class DisconnectRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<DisconnectRequest> CREATOR = new DisconnectRequestCreator();
    /**
     * Package-visible so the creator can write it directly; it has no getter.
     */
    final int versionCode;
    private final Device device;
    private final IBinder callback;

    DisconnectRequest(int versionCode, Device device, IBinder callback) {
        this.versionCode = versionCode;
        this.device = device;
        this.callback = callback;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Returns the binder read from field 2, which is null when that field was absent.
     */
    public IBinder HN() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        DisconnectRequestCreator.writeToParcel(this, parcel, flags);
    }
}
