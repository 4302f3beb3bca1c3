/*
 * Converts a Goal.MetricObjective to and from a Parcel in the SafeParcel layout. writeToParcel
 * stores the version code, a data type name string and two doubles as fields 1 to 4, all inside
 * one object header whose length is patched in after writing. createFromParcel dispatches on each
 * field id until the header's end and then builds the objective from the collected values.
 */
package com.google.android.gms.fitness.data;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.Goal.MetricObjective;
import com.google.android.gms.common.internal.Objects;

import java.util.Collections;
import java.util.List;

/**
 * MetricObjective's Creator. Field ids follow the constructor: 1 versionCode, 2 dataTypeName, 3 value, 4
 * initialValue.
 */
public class MetricObjectiveCreator implements Parcelable.Creator<Goal.MetricObjective> {
    static void writeToParcel(Goal.MetricObjective value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Because of the false argument, a null dataTypeName is left out, and the reader's null
        // default is then passed to the constructor.
        SafeParcelWriter.writeString(parcel, 2, value.getDataTypeName(), false);
        // value and initialValue share the type double and differ only by id. Swapping 3 and 4 on
        // one side alone would silently swap the two numbers without raising any error.
        SafeParcelWriter.writeDouble(parcel, 3, value.getValue());
        SafeParcelWriter.writeDouble(parcel, 4, value.getInitialValue());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Goal.MetricObjective createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String dataTypeName = null;
        // Both doubles start at 0. A parcel missing field 4 gives initialValue 0.0 while value
        // still comes from field 3.
        double value = 0;
        double initialValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // createString reads the string stored under id 2.
                    dataTypeName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    value = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 4:
                    initialValue = SafeParcelReader.readDouble(parcel, header);
                    break;
                default:
                    // An unknown id is skipped using its recorded size, which keeps the loop on
                    // field boundaries.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading past end means a size in the parcel is inconsistent with the object length, so
        // the parse fails.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Goal.MetricObjective(versionCode, dataTypeName, value, initialValue);
    }

    @Override
    public Goal.MetricObjective[] newArray(int size) {
        // The array holds nulls until it is filled.
        return new MetricObjective[size];
    }
}
