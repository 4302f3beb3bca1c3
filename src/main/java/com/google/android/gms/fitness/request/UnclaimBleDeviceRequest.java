package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

/**
 * Request to release a claimed BLE device, identified by its address string.
 */
public class UnclaimBleDeviceRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<UnclaimBleDeviceRequest> CREATOR = new UnclaimBleDeviceRequestCreator();
    private final int versionCode;
    private final String aHJ;
    private final StatusCallback callback;

    UnclaimBleDeviceRequest(int versionCode, String deviceAddress, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.aHJ = deviceAddress;
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public String getDeviceAddress() {
        return this.aHJ;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        Object[] args = new Object[]{this.aHJ};
        // Only the device address is printed. The callback is left out.
        return String.format("UnclaimBleDeviceRequest{%s}", args);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UnclaimBleDeviceRequestCreator.writeToParcel(this, parcel, flags);
    }
}
