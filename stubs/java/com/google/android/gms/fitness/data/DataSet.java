// Stand-in for Play Services' fitness DataSet (play-services-fitness, not served): the data points of one data
// source and type; serverHasMoreData() tells whether the server holds more; toRawDataPoints(sources) gives the points in raw form.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DataSet implements Parcelable {
    public static final Parcelable.Creator<DataSet> CREATOR = new Parcelable.Creator<DataSet>() {
        @Override
        public DataSet createFromParcel(Parcel in) {
            return new DataSet(in.<DataSource>readParcelable(DataSource.class.getClassLoader()),
                    in.createTypedArrayList(DataPoint.CREATOR), in.readInt() != 0);
        }

        @Override
        public DataSet[] newArray(int size) {
            return new DataSet[size];
        }
    };
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints;
    private final boolean serverHasMoreData;

    public DataSet(DataSource dataSource, List<DataPoint> dataPoints, boolean serverHasMoreData) {
        this.dataSource = dataSource;
        this.dataPoints = dataPoints;
        this.serverHasMoreData = serverHasMoreData;
    }

    /** A data set back from its raw form, its data sources looked up in the list by index. */
    public DataSet(RawDataSet raw, List<DataSource> dataSources) {
        this(dataSources.get(raw.dataSourceIndex), new ArrayList<DataPoint>(), raw.serverHasMoreData);
        for (RawDataPoint point : raw.dataPoints) {
            dataPoints.add(new DataPoint(dataSource, point.originalDataSourceIndex < 0 ? null : dataSources.get(point.originalDataSourceIndex),
                    point.startTime, point.endTime, point.values, point.originalStartTime, point.originalEndTime));
        }
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public boolean serverHasMoreData() {
        return serverHasMoreData;
    }

    /** The points as RawDataPoints, their data sources given as indexes into the list. */
    public List<RawDataPoint> toRawDataPoints(List<DataSource> dataSources) {
        List<RawDataPoint> raw = new ArrayList<>(dataPoints.size());
        for (DataPoint point : dataPoints) {
            raw.add(new RawDataPoint(point, dataSources));
        }
        return raw;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataSet && dataSource.equals(((DataSet) o).dataSource) && dataPoints.equals(((DataSet) o).dataPoints);
    }

    @Override
    public int hashCode() {
        return dataSource.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(dataSource, flags);
        out.writeTypedList(dataPoints);
        out.writeInt(serverHasMoreData ? 1 : 0);
    }
}
