package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.ListIndex;

import java.util.List;

/**
 * Parcelable raw form of a {@link DataSet}: the data points holding values for a given data source.
 */
@KeepName
public final class RawDataSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RawDataSet> CREATOR = new RawDataSetCreator();
    /** Version code **/
    final int versionCode;
    /** The data type index in the data type list **/
    public final int dataTypeIndex;
    /** The data source index in the data source list **/
    public final int dataSourceIndex;
    /** The data points **/
    public final List<RawDataPoint> dataPoints;
    /** Whether there is more data on the server for this response/stream **/
    public final boolean serverHasMoreData;

    /**
     * The data source index comes before the data type index in the parameters, the reverse of the
     * field declarations.
     */
    public RawDataSet(int versionCode, int dataSourceIndex, int dataTypeIndex, List<RawDataPoint> dataPoints, boolean serverHasMoreData) {
        this.versionCode = versionCode;
        this.dataSourceIndex = dataSourceIndex;
        this.dataTypeIndex = dataTypeIndex;
        this.dataPoints = dataPoints;
        this.serverHasMoreData = serverHasMoreData;
    }

    public RawDataSet(DataSet dataSet, List<DataSource> list, List<DataType> list2) {
        // Version code 3. The data source index resolves against list and the data type index
        // against list2. The points are built from list.
        this.versionCode = 3;
        this.dataPoints = dataSet.toRawDataPoints(list);
        this.serverHasMoreData = dataSet.serverHasMoreData();
        this.dataSourceIndex = ListIndex.indexOf(dataSet.getDataSource(), list);
        this.dataTypeIndex = ListIndex.indexOf(dataSet.getDataType(), list2);
    }

    private boolean matches(RawDataSet rawDataSet) {
        // Equality covers the source index, the more-data flag and the points in order. The
        // version code plays no part.
        return this.dataSourceIndex == rawDataSet.dataSourceIndex && this.serverHasMoreData == rawDataSet.serverHasMoreData && Objects.equal(this.dataPoints, rawDataSet.dataPoints);
    }

    public boolean equals(Object that) {
        return this == that || ((that instanceof RawDataSet) && matches((RawDataSet) that));
    }

    public int hashCode() {
        // The hash uses the source index alone, so every set from one source shares a hash.
        return Objects.hashCode(Integer.valueOf(this.dataSourceIndex));
    }

    public String toString() {
        // For source index 3 this prints RawDataSet{3@[...]}, followed by the points.
        return String.format("RawDataSet{%s@[%s]}", new Object[]{Integer.valueOf(this.dataSourceIndex), this.dataPoints});
    }

    public void writeToParcel(Parcel dest, int flags) {
        RawDataSetCreator.writeToParcel(this, dest, flags);
    }
}
