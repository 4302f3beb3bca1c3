/*
 * Carries a device address string and a status callback as a Parcelable, written through
 * UnclaimBleDeviceRequestCreator.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class UnclaimBleDeviceRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<UnclaimBleDeviceRequest> CREATOR = new UnclaimBleDeviceRequestCreator();
    private final int versionCode;
    private final String deviceAddress;
    private final StatusCallback callback;

    UnclaimBleDeviceRequest(int versionCode, String deviceAddress, IBinder callbackBinder) {
        this.versionCode = versionCode;
        // The address is stored exactly as given, with no format or null check in this class.
        this.deviceAddress = deviceAddress;
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        Object[] args = new Object[]{this.deviceAddress};
        // The address is formatted through %s, so an address "X" gives UnclaimBleDeviceRequest{X}
        // and a null address gives UnclaimBleDeviceRequest{null}.
        return String.format("UnclaimBleDeviceRequest{%s}", args);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UnclaimBleDeviceRequestCreator.writeToParcel(this, parcel, flags);
    }
}
