/*
 * Converts a Goal.DurationObjective to and from a Parcel in the SafeParcel layout. writeToParcel
 * stores the version code as field 1 and the duration as a long in field 2, wrapped in one object
 * header whose length is patched in at the end. createFromParcel reads fields by id until the end
 * recorded in that header and then builds the objective from what it found.
 */
package com.google.android.gms.fitness.data;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.Goal.DurationObjective;
import com.google.android.gms.common.internal.Objects;

import java.util.Collections;
import java.util.List;

/**
 * DurationObjective's Creator. Field ids follow the constructor: 1 versionCode, 2 duration.
 */
public class DurationObjectiveCreator implements Parcelable.Creator<Goal.DurationObjective> {
    static void writeToParcel(Goal.DurationObjective value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // The duration is written as a long. The reader must read id 2 with readLong, so changing
        // the type on one side alone would desynchronise the two.
        SafeParcelWriter.writeLong(parcel, 2, value.getDuration());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Goal.DurationObjective createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // If field 2 is missing, the objective is built with duration 0.
        long duration = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    duration = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // An unrecognised id is skipped using the size stored in its header. A parcel
                    // that carries an extra field 3 therefore still yields a valid objective.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This check fires when a field's size runs past the object's end, for example when a
        // truncated parcel is read.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Goal.DurationObjective(versionCode, duration);
    }

    @Override
    public Goal.DurationObjective[] newArray(int size) {
        // DurationObjective here is the same nested Goal type, imported directly. The returned
        // array holds only nulls until the caller fills it.
        return new DurationObjective[size];
    }
}
