/*
 * Serializes NearbyDevice as safe-parcel fields 1 to 6 plus a version in field 1000. It rebuilds a
 * device by reading those fields until the record's end and handing them to the package-private
 * NearbyDevice constructor. That constructor fills in what the reader leaves null: a missing
 * handle becomes "" and missing id or name arrays become empty arrays. createFromParcel and
 * newArray only forward to readFromParcel and createArray.
 */
package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class NearbyDeviceCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public NearbyDevice readFromParcel(Parcel parcel) {
        // Locals stay null, or 0 for versionCode, when their field is absent, and keep the last
        // value read when an id repeats.
        String address = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String handle = null;
        NearbyDeviceId id = null;
        String[] names = null;
        NearbyDeviceId[] ids = null;
        String name = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    id = SafeParcelReader.createParcelable(parcel, header, NearbyDeviceId.CREATOR);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    handle = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // Each entry of the typed array is rebuilt through NearbyDeviceId.CREATOR.
                    ids = SafeParcelReader.createTypedArray(parcel, header, NearbyDeviceId.CREATOR);
                    break;
                case 5:
                    names = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    address = SafeParcelReader.createString(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipping by encoded size lets ids other than 1 to 6 and 1000 pass without
                    // misaligning the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Any other position means a field overran the declared size, so the record is rejected
        // instead of half-built.
        if (parcel.dataPosition() == end) {
            return new NearbyDevice(versionCode, id, name, handle, ids, names, address);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public NearbyDevice[] createArray(int size) {
        return new NearbyDevice[size];
    }

    /**
     * Fields 1 and 2 are written from id and name, which the constructor derives from the first
     * entries of the id and name lists. Field 3 comes from getHandle(), which is never null. The version
     * is written last as field 1000, and the reader does not rely on this order.
     */
    static void writeToParcel(NearbyDevice nearbyDevice, Parcel parcel, int flags) {
        // The size written by finishObjectHeader at the end is what readFromParcel later uses as
        // its end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, nearbyDevice.id, flags, false);
        SafeParcelWriter.writeString(parcel, 2, nearbyDevice.name, false);
        SafeParcelWriter.writeString(parcel, 3, nearbyDevice.getHandle(), false);
        // ids and names are never null here because the constructor substitutes empty arrays, so
        // fields 4 and 5 are always present, possibly with zero entries.
        SafeParcelWriter.writeTypedArray(parcel, 4, nearbyDevice.ids, flags, false);
        SafeParcelWriter.writeStringArray(parcel, 5, nearbyDevice.names, false);
        SafeParcelWriter.writeString(parcel, 6, nearbyDevice.getBluetoothAddress(), false);
        SafeParcelWriter.writeInt(parcel, 1000, nearbyDevice.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
