/*
 * Writes ParcelableTransferPreferences as four numbered parcel fields: 1 version, 2 network, 3
 * battery and 4 the notifications boolean. It reads them back by looping over field headers up to
 * the object's end. A missing field keeps its default, unknown ids are skipped, and a read that
 * overruns end throws ParseException. createFromParcel and newArray forward to the typed
 * readFromParcel and createArray.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ParcelableTransferPreferencesCreator implements Parcelable.Creator {
    static void writeToParcel(ParcelableTransferPreferences target, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        SafeParcelWriter.writeInt(dest, 2, target.networkPreference);
        SafeParcelWriter.writeInt(dest, 3, target.batteryUsagePreference);
        // The boolean is its own field 4, and readFromParcel reads it back with readBoolean, not
        // readInt.
        SafeParcelWriter.writeBoolean(dest, 4, target.notificationsEnabled);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public ParcelableTransferPreferences readFromParcel(Parcel p) {
        // end marks where this object's fields stop; it bounds the loop below and the final
        // equality check.
        int end = SafeParcelReader.validateObjectHeader(p);
        int versionCode = 0;
        // Both preferences default to 0. For an object holding only field 1 set to 1, the result
        // is version 1, both preferences 0 and notifications off.
        int batteryUsagePreference = 0;
        int networkPreference = 0;
        // An absent field 4 leaves notifications off.
        boolean notificationsEnabled = false;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    // Field 2 is the network preference and field 3 the battery one. Both are
                    // ints, so swapping them here or in the constructor call compiles and silently
                    // exchanges the values.
                    networkPreference = SafeParcelReader.readInt(p, header);
                    break;
                case 3:
                    batteryUsagePreference = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    notificationsEnabled = SafeParcelReader.readBoolean(p, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Only an exact stop at end is accepted; running past it throws.
        if (p.dataPosition() == end) {
            return new ParcelableTransferPreferences(versionCode, networkPreference, batteryUsagePreference, notificationsEnabled);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public ParcelableTransferPreferences[] createArray(int size) {
        return new ParcelableTransferPreferences[size];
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
