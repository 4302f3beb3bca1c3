/*
 * Bundles the name, description, two type bytes and three binders of a target-enable call,
 * parceled by EnableTargetRequestCreator. Strings go under ids 1 and 2, binders under 3 to 5,
 * bytes under 6 and 7, and the version under 1000.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Makes this device a bootstrap target under a name and description, with its two device types and three callback binders (connection, data, result).
 */
public class EnableTargetRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EnableTargetRequest> CREATOR = new EnableTargetRequestCreator();
    final int versionCode;
    private final String name;
    private final String description;
    /**
     * akA returns this byte, which is written under id 6; targetType, returned by akE, goes under
     * id 7.
     */
    private final byte deviceType;
    private final byte targetType;
    /**
     * connectionCallback, dataCallback and callback are written under ids 3, 4 and 5 through akF,
     * akG and HN. Any of them is null if its id was absent.
     */
    private final IBinder connectionCallback;
    private final IBinder dataCallback;
    private final IBinder callback;

    /**
     * Nothing is validated here; every argument is stored as given.
     */
    EnableTargetRequest(int versionCode, String name, String description, byte deviceType, byte targetType, IBinder connectionCallback, IBinder dataCallback, IBinder callback) {
        this.versionCode = versionCode;
        this.name = name;
        this.description = description;
        this.deviceType = deviceType;
        this.targetType = targetType;
        this.connectionCallback = connectionCallback;
        this.dataCallback = dataCallback;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public byte akA() {
        return deviceType;
    }

    public byte akE() {
        return targetType;
    }

    public IBinder akF() {
        return connectionCallback;
    }

    public IBinder akG() {
        return dataCallback;
    }

    public IBinder HN() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        EnableTargetRequestCreator.writeToParcel(this, parcel, flags);
    }
}
