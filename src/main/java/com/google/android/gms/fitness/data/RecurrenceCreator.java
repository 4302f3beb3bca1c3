/*
 * Converts a Goal.Recurrence to and from a Parcel in the SafeParcel layout. writeToParcel stores
 * the version code, count and unit as int fields 1 to 3 inside one object header whose length is
 * patched in after writing. createFromParcel reads fields by id until the header's end and builds
 * the recurrence from them. Since all three fields are ints, the ids alone keep them apart.
 */
package com.google.android.gms.fitness.data;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.Goal.Recurrence;
import com.google.android.gms.common.internal.Objects;

import java.util.Collections;
import java.util.List;

/**
 * Recurrence's Creator. Field ids follow the constructor: 1 versionCode, 2 count, 3 unit.
 */
public class RecurrenceCreator implements Parcelable.Creator<Goal.Recurrence> {
    static void writeToParcel(Goal.Recurrence value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // count and unit are both ints, so exchanging ids 2 and 3 on one side would swap the two
        // values with no error.
        SafeParcelWriter.writeInt(parcel, 2, value.getCount());
        SafeParcelWriter.writeInt(parcel, 3, value.getUnit());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Goal.Recurrence createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int count = 0;
        // Missing fields stay 0. For example, a parcel with only fields 1 and 2 produces a
        // recurrence whose unit is 0.
        int unit = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // If id 2 appears twice, the last value read wins.
                    count = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    unit = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped using the size in their header, so the loop
                    // stays on field boundaries.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A read position past end means the sizes in the parcel disagree with the object length,
        // so the parse is rejected.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Goal.Recurrence(versionCode, count, unit);
    }

    @Override
    public Goal.Recurrence[] newArray(int size) {
        // Recurrence here is the nested Goal type, imported directly, and the array starts out
        // filled with nulls.
        return new Recurrence[size];
    }
}
