/*
 * Moves NearbyDeviceFilter values through a Parcel in the safe-parcel layout. writeToParcel
 * records an int, a byte array, a boolean and the version between a start header and a finished
 * size. readFromParcel reads numbered fields until that size is used up and then calls the
 * constructor. The creator holds no state, and createFromParcel and newArray only delegate.
 */
package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class NearbyDeviceFilterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public NearbyDeviceFilter readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Absent fields leave type 0, data null and flag false, so a record with no fields at all
        // builds NearbyDeviceFilter(0, 0, null, false).
        int type = 0;
        byte[] data = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    data = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognised ids are passed over by their encoded length so that reading
                    // continues at the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Equality with end confirms the fields filled the record exactly; overshooting it falls
        // through to the ParseException.
        if (parcel.dataPosition() == end) {
            return new NearbyDeviceFilter(versionCode, type, data, flag);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public NearbyDeviceFilter[] createArray(int size) {
        return new NearbyDeviceFilter[size];
    }

    /**
     * The numbering must match readFromParcel: 1 is type, 2 is data, 3 is flag and 1000 is version.
     */
    static void writeToParcel(NearbyDeviceFilter nearbyDeviceFilter, Parcel parcel, int flags) {
        // Every field write must sit between this call and finishObjectHeader, whose size the
        // reader trusts as its bound.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, nearbyDeviceFilter.cey);
        // A null data array writes no field 2, and the reader then leaves data null.
        SafeParcelWriter.writeByteArray(parcel, 2, nearbyDeviceFilter.cez, false);
        SafeParcelWriter.writeBoolean(parcel, 3, nearbyDeviceFilter.ceA);
        SafeParcelWriter.writeInt(parcel, 1000, nearbyDeviceFilter.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
