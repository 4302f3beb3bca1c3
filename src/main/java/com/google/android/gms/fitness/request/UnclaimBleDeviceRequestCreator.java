/*
 * Maps UnclaimBleDeviceRequest onto a SafeParcel object holding a version, a device address string
 * and a callback binder, and back again. The writer tags these fields 1 to 3 within one header.
 * The reader bounds its loop by the header's end, routes each field by id, and builds the request
 * from what it found.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.StatusCallback;

/**
 * UnclaimBleDeviceRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 deviceAddress, 3
 * callbackBinder.
 */
public class UnclaimBleDeviceRequestCreator implements Parcelable.Creator<UnclaimBleDeviceRequest> {
    static void writeToParcel(UnclaimBleDeviceRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // The address is written as a plain string, so the reader must use createString for id 2.
        SafeParcelWriter.writeString(parcel, 2, value.getDeviceAddress(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public UnclaimBleDeviceRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // The address remains null if the parcel carries no field 2.
        String deviceAddress = null;
        IBinder callbackBinder = null;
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
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A final position beyond end means a field was read past the object's bounds.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Arguments go in constructor order: version, address, binder.
        return new UnclaimBleDeviceRequest(versionCode, deviceAddress, callbackBinder);
    }

    @Override
    public UnclaimBleDeviceRequest[] newArray(int size) {
        return new UnclaimBleDeviceRequest[size];
    }
}
