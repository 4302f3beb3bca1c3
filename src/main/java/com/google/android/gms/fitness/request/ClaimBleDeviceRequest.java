/*
 * Request that can be written to a Parcel, asking to claim a BLE device. The device is given by an
 * address string and a BleDevice object, and a status callback arrives as an IBinder. The
 * constructor turns the binder into a StatusCallback and getBinder turns it back, so the callback
 * can be handed on again when the request is written out. The version code is carried through
 * unchanged.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.internal.StatusCallback;

public class ClaimBleDeviceRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<ClaimBleDeviceRequest> CREATOR = new ClaimBleDeviceRequestCreator();
    private final BleDevice bleDevice;
    private final StatusCallback callback;
    private final String deviceAddress;
    private final int versionCode;

    ClaimBleDeviceRequest(int versionCode, String deviceAddress, BleDevice bleDevice, IBinder binder)
    {
        this.versionCode = versionCode;
        this.deviceAddress = deviceAddress;
        this.bleDevice = bleDevice;
        // The callback interface is stored instead of the raw binder, and getBinder recovers the
        // binder from it.
        this.callback = StatusCallback.Stub.asInterface(binder);
    }

    public BleDevice getBleDevice()
    {
        return this.bleDevice;
    }

    public IBinder getBinder()
    {
        // With no callback held, null is returned instead of calling asBinder on a null reference.
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public String getDeviceAddress()
    {
        return this.deviceAddress;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public String toString()
    {
        // The output holds only the address and the device; the callback and version code are left
        // out.
        return String.format("ClaimBleDeviceRequest{%s %s}", new Object[] {this.deviceAddress, this.bleDevice});
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        ClaimBleDeviceRequestCreator.writeToParcel(this, parcel, flags);
    }
}
