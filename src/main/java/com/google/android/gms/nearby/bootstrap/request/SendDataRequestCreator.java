/*
 * Converts a SendDataRequest to and from the safe-parcel format: a Device, a byte array and a
 * binder, plus a version. readFromParcel loops over tagged fields until the header's end, collects
 * them into locals and passes them to the SendDataRequest constructor. The Parcelable.Creator
 * methods simply forward to the typed readFromParcel and createArray.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.nearby.bootstrap.Device;

public class SendDataRequestCreator implements Parcelable.Creator {
    /**
     * Writes device, data and binder as ids 1 to 3 and the version as 1000. readFromParcel reads them back by
     * the same ids.
     */
    static void writeToParcel(SendDataRequest sendDataRequest, Parcel parcel, int flags) {
        // The size recorded by finishObjectHeader from this start offset is what
        // validateObjectHeader later returns as end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags are forwarded to the Device's own writing. On the reading side, Device.CREATOR
        // rebuilds it.
        SafeParcelWriter.writeParcelable(parcel, 1, sendDataRequest.getDevice(), flags, false);
        // The array goes in as field 2. readFromParcel reads it back into data, which stays null
        // if the field never appears.
        SafeParcelWriter.writeByteArray(parcel, 2, sendDataRequest.getData(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, sendDataRequest.HN(), false);
        SafeParcelWriter.writeInt(parcel, 1000, sendDataRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public SendDataRequest readFromParcel(Parcel parcel) {
        IBinder binder = null;
        // end is where this object's fields stop. The loop reads one tagged field per pass and
        // leaves missing fields at null or 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        byte[] data = null;
        Device device = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    device = SafeParcelReader.createParcelable(parcel, header, Device.CREATOR);
                    break;
                case 2:
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Only when the position lands exactly on end is the request built; for example, a parcel
        // holding only fields 1 and 1000 yields null data and a null binder.
        if (parcel.dataPosition() == end) {
            return new SendDataRequest(versionCode, device, data, binder);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of nulls of the given size.
     */
    public SendDataRequest[] createArray(int size) {
        return new SendDataRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
