/*
 * Describes a fitness data read and can be written to a Parcel. It holds raw data types and
 * sources, a start and end time in milliseconds, aggregated types and sources grouped by a bucket
 * type and duration, an optional activity source, a limit, two flags, devices, qualities and a
 * DataReadCallback passed as an IBinder. The constructor replaces null devices and qualities with
 * empty lists and wraps the binder, which getBinder unwraps again. equals compares every field
 * except the version code, hashCode uses the bucket type and the two times, and toString builds a
 * compact summary for logs.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.internal.DataReadCallback;

import java.util.Collections;
import java.util.List;

public class DataReadRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataReadRequest> CREATOR = new DataReadRequestCreator();
    private final List<DataType> aggregatedDataTypes;
    private final DataSource activityDataSource;
    private final List<DataSource> aggregatedDataSources;
    private final long bucketDurationMillis;
    private final int bucketType;
    private final DataReadCallback callback;
    private final List<Integer> qualities;
    private final List<DataSource> dataSources;
    private final List<DataType> dataTypes;
    private final List<Device> devices;
    private final long endTimeMillis;
    private final boolean includeAll;
    private final int limit;
    private final boolean serverQueryEnabled;
    private final long startTimeMillis;
    private final int versionCode;

    DataReadRequest(int versionCode, List<DataType> dataTypes, List<DataSource> dataSources, long startTimeMillis, long endTimeMillis, List<DataType> aggregatedDataTypes, List<DataSource> aggregatedDataSources, int bucketType, long bucketDurationMillis, DataSource activityDataSource, int limit, boolean includeAll, boolean serverQueryEnabled, IBinder binder, List<Device> devices, List<Integer> qualities)
    {
        this.versionCode = versionCode;
        this.dataTypes = dataTypes;
        this.dataSources = dataSources;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.aggregatedDataTypes = aggregatedDataTypes;
        this.aggregatedDataSources = aggregatedDataSources;
        this.bucketType = bucketType;
        this.bucketDurationMillis = bucketDurationMillis;
        this.activityDataSource = activityDataSource;
        this.limit = limit;
        this.includeAll = includeAll;
        this.serverQueryEnabled = serverQueryEnabled;
        // A null binder leaves the callback null, and getBinder then reports null.
        if (binder == null) {
            this.callback = null;
        } else {
            this.callback = DataReadCallback.Stub.asInterface(binder);
        }
        // Null devices or qualities become empty lists, so their getters and the isEmpty check in
        // toString never see null.
        if (devices == null) {
            devices = Collections.emptyList();
        }
        this.devices = devices;
        if (qualities == null) {
            qualities = Collections.emptyList();
        }
        this.qualities = qualities;
    }

    private boolean fieldsEqual(DataReadRequest other)
    {
        // The two raw lists and both aggregated lists are compared by calling equals on them
        // directly, so they must be non-null. The callback is compared as well, so otherwise equal
        // requests with different callbacks are not equal.
        if ((this.dataTypes.equals(other.dataTypes)) && (this.dataSources.equals(other.dataSources)) && (this.startTimeMillis == other.startTimeMillis) && (this.endTimeMillis == other.endTimeMillis) && (this.bucketType == other.bucketType) && (this.aggregatedDataSources.equals(other.aggregatedDataSources)) && (this.aggregatedDataTypes.equals(other.aggregatedDataTypes)) && (Objects.equal(this.activityDataSource, other.activityDataSource)) && (this.bucketDurationMillis == other.bucketDurationMillis) && (this.serverQueryEnabled == other.serverQueryEnabled) && (this.limit == other.limit) && (this.includeAll == other.includeAll) && (Objects.equal(this.callback, other.callback)) && (Objects.equal(this.devices, other.devices)) && (Objects.equal(this.qualities, other.qualities))) {
            return true;
        }
        return false;
    }

    public List<DataType> getDataTypes()
    {
        return this.dataTypes;
    }

    public int getBucketType()
    {
        return this.bucketType;
    }

    public long getEndTimeMillis()
    {
        return this.endTimeMillis;
    }

    public IBinder getBinder()
    {
        // With no callback, null is returned instead of calling asBinder on null.
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public List<DataSource> getDataSources()
    {
        return this.dataSources;
    }

    public List<DataType> getAggregatedDataTypes()
    {
        return this.aggregatedDataTypes;
    }

    public List<DataSource> getAggregatedDataSources()
    {
        return this.aggregatedDataSources;
    }

    public DataSource getActivityDataSource()
    {
        return this.activityDataSource;
    }

    public boolean isServerQueryEnabled()
    {
        return this.serverQueryEnabled;
    }

    public boolean includesAll()
    {
        return this.includeAll;
    }

    public long getBucketDurationMillis()
    {
        return this.bucketDurationMillis;
    }

    public List<Device> getDevices()
    {
        return this.devices;
    }

    public List<Integer> getQualities()
    {
        return this.qualities;
    }

    public boolean equals(Object other)
    {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataReadRequest)) {
            return false;
        }
        return fieldsEqual((DataReadRequest)other);
    }

    public int getLimit()
    {
        return this.limit;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public int hashCode()
    {
        // All three hashed fields are also compared in fieldsEqual, so equal requests hash the
        // same. Requests that differ only in their lists share a hash but stay unequal.
        return Objects.hashCode(new Object[] { Integer.valueOf(this.bucketType), Long.valueOf(this.startTimeMillis), Long.valueOf(this.endTimeMillis) });
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("DataReadRequest{");
        // Raw types print by short name and raw sources by debug string, each followed by a space.
        if (!this.dataTypes.isEmpty())
        {
            for (DataType type : this.dataTypes) {
                builder.append(type.getShortName()).append(" ");
            }
        }
        if (!this.dataSources.isEmpty())
        {
            for (DataSource source : this.dataSources) {
                builder.append(source.toDebugString()).append(" ");
            }
        }
        // Bucket type 0 prints no bucket part. Any other type prints its name, and a positive
        // duration adds it in ms: a duration of 3600000 appends >3600000ms before the colon.
        if (this.bucketType != 0)
        {
            builder.append("bucket by ").append(Bucket.getBucketTypeName(this.bucketType));
            if (this.bucketDurationMillis > 0L) {
                builder.append(" >").append(this.bucketDurationMillis).append("ms");
            }
            builder.append(": ");
        }
        if (!this.aggregatedDataTypes.isEmpty())
        {
            for (DataType type : this.aggregatedDataTypes) {
                builder.append(type.getShortName()).append(" ");
            }
        }
        if (!this.aggregatedDataSources.isEmpty())
        {
            for (DataSource source : this.aggregatedDataSources) {
                builder.append(source.toDebugString()).append(" ");
            }
        }
        // Each time is passed twice because %tF prints the date and %tT the time of the same
        // millisecond value, in the default time zone; 0 ms in UTC gives 1970-01-01 00:00:00.
        builder.append(String.format("(%tF %tT - %tF %tT)", new Object[] { Long.valueOf(this.startTimeMillis), Long.valueOf(this.startTimeMillis), Long.valueOf(this.endTimeMillis), Long.valueOf(this.endTimeMillis) }));
        // An activity source is printed only when set, and it follows the closing parenthesis of
        // the time range directly.
        if (this.activityDataSource != null) {
            builder.append("activities: ").append(this.activityDataSource.toDebugString());
        }
        // Each quality value is turned into its name through DataSource.getQualityName, with a
        // space after each name.
        if (!this.qualities.isEmpty())
        {
            builder.append("quality: ");
            for (Integer quality : this.qualities) {
                builder.append(DataSource.getQualityName(quality.intValue())).append(" ");
            }
        }
        // The server flag shows as +server at the end. The limit, includeAll, devices and the
        // callback are never printed.
        if (this.serverQueryEnabled) {
            builder.append(" +server");
        }
        builder.append("}");
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataReadRequestCreator.writeToParcel(this, parcel, flags);
    }

    public long getStartTimeMillis()
    {
        return this.startTimeMillis;
    }
}
