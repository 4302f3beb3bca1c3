/*
 * Serializes NearbyDeviceId as an int type, a byte array and a version in field 1000.
 * readFromParcel scans fields until the end recorded in the header, then builds the id from the
 * three values. createFromParcel and newArray forward to the typed methods, and the creator keeps
 * no state.
 */
package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class NearbyDeviceIdCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public NearbyDeviceId readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A record carrying only field 2 yields NearbyDeviceId(0, 0, bytes), since versionCode and
        // type stay at 0 and bytes stays null until field 2 is read.
        int versionCode = 0;
        byte[] bytes = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their size, so the parse stays aligned on later
                    // headers.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending past end means a field length exceeded the record, which is reported by the throw
        // below.
        if (parcel.dataPosition() == end) {
            return new NearbyDeviceId(versionCode, type, bytes);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public NearbyDeviceId[] createArray(int size) {
        return new NearbyDeviceId[size];
    }

    /**
     * The type comes from getType(), while the bytes come straight from bytes. The numbers must
     * match readFromParcel's cases 1, 2 and 1000.
     */
    static void writeToParcel(NearbyDeviceId nearbyDeviceId, Parcel parcel, int flags) {
        // The start offset returned here is where finishObjectHeader later writes the size that
        // bounds the reader.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, nearbyDeviceId.getType());
        SafeParcelWriter.writeByteArray(parcel, 2, nearbyDeviceId.bytes, false);
        SafeParcelWriter.writeInt(parcel, 1000, nearbyDeviceId.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
