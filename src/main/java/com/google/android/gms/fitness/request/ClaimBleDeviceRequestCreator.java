/*
 * Converts a ClaimBleDeviceRequest to and from a SafeParcel object of four numbered fields: a
 * version code, a device address string, a BleDevice and an IBinder. Reading loops over field
 * headers until the object's end offset and then calls the constructor with whatever was found.
 * Any field absent from the parcel reaches the constructor as 0 or null.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.BleDevice;
import com.google.android.gms.internal.StatusCallback;

/**
 * ClaimBleDeviceRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 deviceAddress, 3
 * bleDevice, 4 binder.
 */
public class ClaimBleDeviceRequestCreator implements Parcelable.Creator<ClaimBleDeviceRequest> {
    static void writeToParcel(ClaimBleDeviceRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeString(parcel, 2, value.getDeviceAddress(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getBleDevice(), flags, false);
        // The binder is written as a live IBinder reference rather than as copied data, so the
        // receiving side gets a handle it can call back through.
        SafeParcelWriter.writeIBinder(parcel, 4, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ClaimBleDeviceRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String deviceAddress = null;
        BleDevice bleDevice = null;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    deviceAddress = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // The BleDevice is decoded by its own CREATOR within this field's size, so its
                    // layout is owned by that type.
                    bleDevice = SafeParcelReader.createParcelable(parcel, header, BleDevice.CREATOR);
                    break;
                case 4:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded length; for example, a field 5 is
                    // passed over and ids 1 to 4 are still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops once the position is at or beyond end, so only an overrun can reach this
        // throw.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new ClaimBleDeviceRequest(versionCode, deviceAddress, bleDevice, binder);
    }

    @Override
    public ClaimBleDeviceRequest[] newArray(int size) {
        return new ClaimBleDeviceRequest[size];
    }
}
