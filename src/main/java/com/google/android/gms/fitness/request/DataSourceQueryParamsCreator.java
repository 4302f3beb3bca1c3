/*
 * Converts a DataSourceQueryParams to and from a SafeParcel object of seven numbered fields: a
 * version code, a DataSource, three nanosecond longs and two ints. Unlike the getter-based
 * creators, writeToParcel reads the object's fields directly, so those fields must stay accessible
 * from this package. createFromParcel reads headers until the end offset and passes the collected
 * values to the constructor in the same order as the ids.
 */
package com.google.android.gms.fitness.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataSource;

/**
 * DataSourceQueryParams's Creator. Field ids follow the constructor: 1 versionCode, 2 dataSource, 3
 * durationNanos, 4 startTimeNanos, 5 endTimeNanos, 6 limit, 7 bucketType.
 */
public class DataSourceQueryParamsCreator implements Parcelable.Creator<DataSourceQueryParams> {
    static void writeToParcel(DataSourceQueryParams value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Fields are read straight from the instance; renaming or hiding one of them breaks this
        // writer at compile time.
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        // flags are passed on so the nested DataSource is written under the same parcel flags; a
        // null source writes no field.
        SafeParcelWriter.writeParcelable(parcel, 2, value.dataSource, flags, false);
        // Ids 3, 4 and 5 are all longs, so the reader separates duration, start and end by id
        // alone; swapping two ids on one side would exchange the values without any error.
        SafeParcelWriter.writeLong(parcel, 3, value.durationNanos);
        SafeParcelWriter.writeLong(parcel, 4, value.startTimeNanos);
        SafeParcelWriter.writeLong(parcel, 5, value.endTimeNanos);
        SafeParcelWriter.writeInt(parcel, 6, value.limit);
        SafeParcelWriter.writeInt(parcel, 7, value.bucketType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataSourceQueryParams createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataSource dataSource = null;
        // When a field is absent, each of these longs stays 0 when it reaches the constructor.
        long durationNanos = 0;
        long startTimeNanos = 0;
        long endTimeNanos = 0;
        int limit = 0;
        int bucketType = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The DataSource is rebuilt by its own CREATOR within this field's size and
                    // stays null when id 2 is absent.
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 3:
                    durationNanos = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    startTimeNanos = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    endTimeNanos = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    limit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    bucketType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size; for example, a field 8 is
                    // passed over and the known fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Because the loop stops at or past end, an unequal position means the last field overran
        // the object, and this is rejected instead of returning partly read parameters.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataSourceQueryParams(versionCode, dataSource, durationNanos, startTimeNanos, endTimeNanos, limit, bucketType);
    }

    @Override
    public DataSourceQueryParams[] newArray(int size) {
        // Required by Parcelable.Creator; every slot of the returned array is null.
        return new DataSourceQueryParams[size];
    }
}
