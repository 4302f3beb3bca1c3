package com.google.android.gms.fitness.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

public class DataSourceQueryParams
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataSourceQueryParams> CREATOR = new DataSourceQueryParamsCreator();
    public final int aIe;
    public final DataSource dataSource;
    public final long aiW;
    public final long aId;
    public final int aHX;
    public final long aHp;
    final int versionCode;

    /**
     * The duration and both times are in nanoseconds.
     */
    DataSourceQueryParams(int versionCode, DataSource dataSource, long durationNanos, long startTimeNanos, long endTimeNanos, int limit, int bucketType)
    {
        this.versionCode = versionCode;
        this.dataSource = dataSource;
        this.aiW = durationNanos;
        this.aHp = startTimeNanos;
        this.aId = endTimeNanos;
        this.aHX = limit;
        this.aIe = bucketType;
    }

    public String toString()
    {
        // Times are divided by 1,000,000 because %tF and %tT read a Long as epoch milliseconds.
        // For example, 1,500,000,000 ns prints as 1,500 ms past the epoch. The %2$ and %3$ indexes
        // reuse one argument for date and time. The data source must be non-null here.
        return String.format("{%1$s, %2$tF %2$tT - %3$tF %3$tT (%4$s %5$s)}", new Object[] { this.dataSource.toDebugString(), Long.valueOf(this.aHp / 1000000L), Long.valueOf(this.aId / 1000000L), Integer.valueOf(this.aHX), Integer.valueOf(this.aIe) });
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataSourceQueryParamsCreator.writeToParcel(this, parcel, flags);
    }
}
