/*
 * Writes DataSourceStatsResult as a SafeParcel object and reads it back. Unlike the other creators
 * shown, the writer reads the result's fields directly instead of through getters. The six fields
 * are a version, a nested DataSource, a count, an enabled flag and two timestamps. The reader
 * fills each local from its id and passes the values to the constructor.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataSource;

/**
 * DataSourceStatsResult's Creator. Field ids follow the constructor: 1 versionCode, 2 dataSource, 3 count, 4
 * enabled, 5 firstTimestamp, 6 lastTimestamp.
 */
public class DataSourceStatsResultCreator implements Parcelable.Creator<DataSourceStatsResult> {
    static void writeToParcel(DataSourceStatsResult value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, value.dataSource, flags, false);
        // count and both timestamps are written with writeLong, so the reader must use readLong
        // for ids 3, 5 and 6 to match.
        SafeParcelWriter.writeLong(parcel, 3, value.count);
        SafeParcelWriter.writeBoolean(parcel, 4, value.enabled);
        SafeParcelWriter.writeLong(parcel, 5, value.firstTimestamp);
        SafeParcelWriter.writeLong(parcel, 6, value.lastTimestamp);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataSourceStatsResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataSource dataSource = null;
        // All three longs default to 0 and enabled to false when their fields are absent, so a
        // missing timestamp cannot be told apart from one written as 0.
        long count = 0;
        boolean enabled = false;
        long firstTimestamp = 0;
        long lastTimestamp = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The DataSource is rebuilt through DataSource.CREATOR, the counterpart of
                    // writeParcelable in writeToParcel.
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 3:
                    count = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    firstTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    lastTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end means a field overran this object, and parsing stops with the
        // exception.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Constructor arguments follow id order, with firstTimestamp before lastTimestamp.
        return new DataSourceStatsResult(versionCode, dataSource, count, enabled, firstTimestamp, lastTimestamp);
    }

    @Override
    public DataSourceStatsResult[] newArray(int size) {
        return new DataSourceStatsResult[size];
    }
}
