/*
 * Carries a target Device, a byte payload and a callback binder for a send call.
 * SendDataRequestCreator writes them under ids 1 to 3, with versionCode under 1000.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.nearby.bootstrap.Device;

/**
 * Sends bytes to a bootstrap device; the binder is the callback.
 */
public class SendDataRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SendDataRequest> CREATOR = new SendDataRequestCreator();
    final int versionCode;
    private final Device device;
    /**
     * getData returns this same array reference, so a caller that edits it changes what the
     * request later writes.
     */
    private final byte[] data;
    private final IBinder callback;

    /**
     * Arguments are stored unchecked, including nulls.
     */
    SendDataRequest(int versionCode, Device device, byte[] data, IBinder callback) {
        this.versionCode = versionCode;
        this.device = device;
        this.data = data;
        this.callback = callback;
    }

    public Device getDevice() {
        return device;
    }

    public byte[] getData() {
        return data;
    }

    public IBinder HN() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SendDataRequestCreator.writeToParcel(this, parcel, flags);
    }
}
