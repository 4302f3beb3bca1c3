/*
 * Query parameters for one data source, in an object that can be written to a Parcel: a time
 * window and a duration in nanoseconds, a limit and a bucket type. The fields are public and
 * final, so callers read them directly once the constructor has set them.
 * DataSourceQueryParamsCreator handles the parcel format.
 */
package com.google.android.gms.fitness.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

public class DataSourceQueryParams
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataSourceQueryParams> CREATOR = new DataSourceQueryParamsCreator();
    public final int bucketType;
    public final DataSource dataSource;
    public final long durationNanos;
    public final long endTimeNanos;
    public final int limit;
    public final long startTimeNanos;
    final int versionCode;

    DataSourceQueryParams(int versionCode, DataSource dataSource, long durationNanos, long startTimeNanos, long endTimeNanos, int limit, int bucketType)
    {
        this.versionCode = versionCode;
        this.dataSource = dataSource;
        this.durationNanos = durationNanos;
        this.startTimeNanos = startTimeNanos;
        this.endTimeNanos = endTimeNanos;
        this.limit = limit;
        this.bucketType = bucketType;
    }

    public String toString()
    {
        // Nanosecond times are divided by 1000000 to get the milliseconds that %tF and %tT expect;
        // 1500000000 ns becomes 1500 ms after the epoch. The indexed arguments use each time for
        // both its date and time patterns. durationNanos is not printed, and dataSource must be
        // non-null because toDebugString is called on it.
        return String.format("{%1$s, %2$tF %2$tT - %3$tF %3$tT (%4$s %5$s)}", new Object[] { this.dataSource.toDebugString(), Long.valueOf(this.startTimeNanos / 1000000L), Long.valueOf(this.endTimeNanos / 1000000L), Integer.valueOf(this.limit), Integer.valueOf(this.bucketType) });
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataSourceQueryParamsCreator.writeToParcel(this, parcel, flags);
    }
}
