/*
 * Converts a Goal.FrequencyObjective to and from a Parcel in the SafeParcel layout. writeToParcel
 * puts the version code in field 1 and the frequency in field 2, both ints, inside one object
 * header whose length is fixed up after writing. createFromParcel reads fields by id until the
 * header's end and passes the two values to the constructor in the same order.
 */
package com.google.android.gms.fitness.data;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.Goal.FrequencyObjective;
import com.google.android.gms.common.internal.Objects;

import java.util.Collections;
import java.util.List;

/**
 * FrequencyObjective's Creator. Field ids follow the constructor: 1 versionCode, 2 frequency.
 */
public class FrequencyObjectiveCreator implements Parcelable.Creator<Goal.FrequencyObjective> {
    static void writeToParcel(Goal.FrequencyObjective value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The object header must be written before the fields and finished after them, because the
        // length is patched into the header that begins at start.
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeInt(parcel, 2, value.getFrequency());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Goal.FrequencyObjective createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // If field 2 is missing, the objective is built with frequency 0. A duplicate field 2
        // would leave the last value read.
        int frequency = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    frequency = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Ids other than 1 and 2 are skipped by the size in their header, which keeps
                    // the read position aligned for the next field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A read position that does not match end means a field claimed more bytes than the object
        // holds, so parsing stops with an error.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Goal.FrequencyObjective(versionCode, frequency);
    }

    @Override
    public Goal.FrequencyObjective[] newArray(int size) {
        // The returned array is filled with nulls.
        return new FrequencyObjective[size];
    }
}
