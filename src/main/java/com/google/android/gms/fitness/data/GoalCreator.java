/*
 * Converts a Goal to and from a Parcel in the SafeParcel layout. The Goal's times, activity list,
 * recurrence, objective type and three nested objectives are stored as fields 1 to 9.
 * writeToParcel writes each nested part through its own parcelable, and each nested part carries
 * its own object header inside the Goal's. createFromParcel walks the Goal's fields by id, hands
 * nested ones to the matching CREATOR, and builds the Goal once the outer end is reached. Field
 * ids must stay in step between the two methods, because nothing checks their order.
 */
package com.google.android.gms.fitness.data;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.Goal.DurationObjective;
import com.google.android.gms.fitness.data.Goal.FrequencyObjective;
import com.google.android.gms.fitness.data.Goal.MetricObjective;
import com.google.android.gms.fitness.data.Goal.Recurrence;
import com.google.android.gms.common.internal.Objects;

import java.util.Collections;
import java.util.List;

/**
 * Goal's Creator. Field ids follow the constructor: 1 versionCode, 2 startTime, 3 endTime, 4 list, 5 recurrence,
 * 6 objectiveType, 7 metricObjective, 8 durationObjective, 9 frequencyObjective.
 */
public class GoalCreator implements Parcelable.Creator<Goal> {
    static void writeToParcel(Goal value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeLong(parcel, 2, value.getStartTime());
        SafeParcelWriter.writeLong(parcel, 3, value.getEndTime());
        // The activities are written as a list of Integer values under one field id. Because of
        // the false argument, a null list is left out, and the reader then passes null to the
        // constructor.
        SafeParcelWriter.writeIntegerList(parcel, 4, value.getActivities(), false);
        // Nested parcelables are written with their own header and length inside field 5. The
        // Goal's reader can therefore hand the whole field to Recurrence.CREATOR and continue
        // after it.
        SafeParcelWriter.writeParcelable(parcel, 5, value.getRecurrence(), flags, false);
        SafeParcelWriter.writeInt(parcel, 6, value.getObjectiveType());
        // Fields 7 to 9 are written independently, and each one that is null is dropped because of
        // the trailing false. objectiveType in field 6 is stored alongside them as a plain int.
        SafeParcelWriter.writeParcelable(parcel, 7, value.getMetricObjective(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 8, value.getDurationObjective(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 9, value.getFrequencyObjective(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Goal createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long startTime = 0;
        long endTime = 0;
        // All reference fields start as null and the scalars as 0. A Goal parcel carrying only
        // fields 1, 2, 3 and 6 therefore reaches the constructor with a null list, a null
        // recurrence and null objectives.
        List<Integer> list = null;
        Recurrence recurrence = null;
        int objectiveType = 0;
        MetricObjective metricObjective = null;
        DurationObjective durationObjective = null;
        FrequencyObjective frequencyObjective = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    // createIntegerList reads back the Integer list written by writeIntegerList
                    // for id 4. Reading id 4 any other way would misread its contents.
                    list = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 5:
                    recurrence = SafeParcelReader.createParcelable(parcel, header, Recurrence.CREATOR);
                    break;
                case 6:
                    objectiveType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    metricObjective = SafeParcelReader.createParcelable(parcel, header, MetricObjective.CREATOR);
                    break;
                case 8:
                    // The nested CREATOR reads the objective's own header and stops at its own
                    // end. The outer loop then resumes at the Goal's next field.
                    durationObjective = SafeParcelReader.createParcelable(parcel, header, DurationObjective.CREATOR);
                    break;
                case 9:
                    frequencyObjective = SafeParcelReader.createParcelable(parcel, header, FrequencyObjective.CREATOR);
                    break;
                default:
                    // Unknown ids, such as a field 10 written by a different writer, are skipped
                    // by size, so the Goal fields that are known still load.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This check covers only the outer object. Errors inside nested objectives are caught by
        // their own CREATOR.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Goal(versionCode, startTime, endTime, list, recurrence, objectiveType, metricObjective, durationObjective, frequencyObjective);
    }

    @Override
    public Goal[] newArray(int size) {
        return new Goal[size];
    }
}
