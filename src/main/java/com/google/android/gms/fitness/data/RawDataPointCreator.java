/*
 * Converts a RawDataPoint to and from a Parcel in the SafeParcel layout. writeToParcel stores the
 * version code, end and start times, a typed array of Value, two data source indexes and the
 * original start and end times as fields 1 to 8 under one object header. createFromParcel reads
 * them by id and passes them to the constructor in that same order, with endTime ahead of
 * startTime. The ids must stay identical between the two methods.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.ListIndex;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * RawDataPoint's Creator. Field ids follow the constructor: 1 versionCode, 2 endTime, 3 startTime, 4 values, 5
 * dataSourceIndex, 6 originalDataSourceIndex, 7 originalStartTime, 8 originalEndTime.
 */
public class RawDataPointCreator implements Parcelable.Creator<RawDataPoint> {
    static void writeToParcel(RawDataPoint value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        // The end time is field 2 and the start time field 3, which reverses the usual order. Both
        // are longs, so mixing them up on one side would swap the times without raising any error.
        SafeParcelWriter.writeLong(parcel, 2, value.endTime);
        SafeParcelWriter.writeLong(parcel, 3, value.startTime);
        // The values are written as a typed array without class names, so the reader has to
        // rebuild them through Value.CREATOR. Because of the false argument, a null array is
        // omitted.
        SafeParcelWriter.writeTypedArray(parcel, 4, value.values, flags, false);
        SafeParcelWriter.writeInt(parcel, 5, value.dataSourceIndex);
        SafeParcelWriter.writeInt(parcel, 6, value.originalDataSourceIndex);
        // The original start and end times follow the same pattern as fields 2 and 3 but with the
        // usual order: start is 7 and end is 8.
        SafeParcelWriter.writeLong(parcel, 7, value.originalStartTime);
        SafeParcelWriter.writeLong(parcel, 8, value.originalEndTime);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RawDataPoint createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long endTime = 0;
        long startTime = 0;
        // values stays null if field 4 is absent. The index and time fields then default to 0.
        Value[] values = null;
        int dataSourceIndex = 0;
        int originalDataSourceIndex = 0;
        long originalStartTime = 0;
        long originalEndTime = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    // Each element is read through Value.CREATOR, and the resulting array length
                    // matches the count stored in the field.
                    values = SafeParcelReader.createTypedArray(parcel, header, Value.CREATOR);
                    break;
                case 5:
                    dataSourceIndex = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    originalDataSourceIndex = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    originalStartTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    originalEndTime = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped using their recorded size, which keeps later fields
                    // aligned.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // An overrun past end signals inconsistent sizes, so parsing fails instead of returning a
        // partial point.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // The argument order here must follow the constructor's parameters, endTime before
        // startTime, just as the ids do.
        return new RawDataPoint(versionCode, endTime, startTime, values, dataSourceIndex, originalDataSourceIndex, originalStartTime, originalEndTime);
    }

    @Override
    public RawDataPoint[] newArray(int size) {
        return new RawDataPoint[size];
    }
}
