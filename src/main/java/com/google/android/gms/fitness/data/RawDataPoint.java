/*
 * Flattens a data point into a parcelable record: nanosecond times, its field values, and the
 * positions of its data source and original data source in a shared list of data sources. The
 * converting constructor finds those positions with ListIndex.indexOf in the list the caller
 * passes, so the indices mean something only next to that list.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ListIndex;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Parcelable raw form of a {@link DataPoint}.
 */
@KeepName
public final class RawDataPoint extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RawDataPoint> CREATOR = new RawDataPointCreator();
    /** Version code **/
    final int versionCode;
    /** End time in nanos **/
    public final long endTime;
    /** Start time in nanos **/
    public final long startTime;
    /** An array indicating the value of each field **/
    public final Value[] values;
    /** Index of the data source in the data source list **/
    public final int dataSourceIndex;
    /** Second index in the data source list **/
    public final int originalDataSourceIndex;
    /** Original end time stamp **/
    public final long originalEndTime;
    /** Original start time stamp **/
    public final long originalStartTime;

    /**
     * Takes endTime before startTime but originalStartTime before originalEndTime; callers must
     * keep to this order, because swapped arguments still compile.
     */
    public RawDataPoint(int versionCode, long endTime, long startTime, Value[] values, int dataSourceIndex,
                        int originalDataSourceIndex, long originalStartTime, long originalEndTime) {
        this.versionCode = versionCode;
        this.endTime = endTime;
        this.startTime = startTime;
        this.dataSourceIndex = dataSourceIndex;
        this.originalDataSourceIndex = originalDataSourceIndex;
        this.originalStartTime = originalStartTime;
        this.originalEndTime = originalEndTime;
        this.values = values;
    }

    /**
     * Fixes versionCode at 4 and reads both times in nanoseconds; the original times are also
     * taken in nanoseconds.
     */
    RawDataPoint(DataPoint dataPoint, List<DataSource> list) {
        this.versionCode = 4;
        this.endTime = dataPoint.getEndTime(TimeUnit.NANOSECONDS);
        this.startTime = dataPoint.getStartTime(TimeUnit.NANOSECONDS);
        this.values = dataPoint.getValues();
        this.dataSourceIndex = ListIndex.indexOf(dataPoint.getDataSource(), list);
        this.originalDataSourceIndex = ListIndex.indexOf(dataPoint.getOriginalDataSource(), list);
        this.originalStartTime = dataPoint.getOriginalStartNanos();
        this.originalEndTime = dataPoint.getOriginalEndNanos();
    }

    private boolean matches(RawDataPoint rawDataPoint) {
        // Values are compared element by element with Arrays.equals, not by array identity, so two
        // separately built arrays with equal values still match.
        return this.endTime == rawDataPoint.endTime && this.startTime == rawDataPoint.startTime && Arrays.equals(this.values, rawDataPoint.values) && this.dataSourceIndex == rawDataPoint.dataSourceIndex && this.originalDataSourceIndex == rawDataPoint.originalDataSourceIndex && this.originalStartTime == rawDataPoint.originalStartTime && this.originalEndTime == rawDataPoint.originalEndTime;
    }

    public boolean equals(Object that) {
        return this == that || ((that instanceof RawDataPoint) && matches((RawDataPoint) that));
    }

    public int hashCode() {
        // Hashes only the two times, which matches also compares, so equal points hash alike.
        return Objects.hashCode(Long.valueOf(this.endTime), Long.valueOf(this.startTime));
    }

    public String toString() {
        // For start 10, end 20, source index 0 and original index 1, this prints
        // RawDataPoint{<values>@[10, 20](0,1)}; the original times are not shown.
        return String.format("RawDataPoint{%s@[%s, %s](%d,%d)}", new Object[]{Arrays.toString(this.values), Long.valueOf(this.startTime), Long.valueOf(this.endTime), Integer.valueOf(this.dataSourceIndex), Integer.valueOf(this.originalDataSourceIndex)});
    }

    public void writeToParcel(Parcel dest, int flags) {
        RawDataPointCreator.writeToParcel(this, dest, flags);
    }
}
