/*
 * Holds a version code, a device-type byte and two binders for parcelling.
 * StartScanRequestCreator's reader builds instances through the package-private constructor, and
 * writeToParcel goes back through the same creator, so both directions share one field layout.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Starts scanning for bootstrap devices of one type; the first binder hears the devices found, the second the result.
 */
public class StartScanRequest extends AbstractSafeParcelable {
    /**
     * Android looks up this static field by name when it unparcels the request.
     */
    public static final Parcelable.Creator<StartScanRequest> CREATOR = new StartScanRequestCreator();
    final int versionCode;
    private final byte deviceType;
    private final IBinder scanCallback;
    private final IBinder callback;

    StartScanRequest(int versionCode, byte deviceType, IBinder scanCallback, IBinder callback) {
        this.versionCode = versionCode;
        this.deviceType = deviceType;
        this.scanCallback = scanCallback;
        this.callback = callback;
    }

    public byte akE() {
        return deviceType;
    }

    public IBinder akH() {
        return scanCallback;
    }

    public IBinder HN() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StartScanRequestCreator.writeToParcel(this, parcel, flags);
    }
}
