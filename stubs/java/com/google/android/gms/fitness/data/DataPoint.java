// Stand-in for Play Services' fitness DataPoint (play-services-fitness, not served): values of a data source over
// a time range in nanoseconds, with the original data source and the original start/end.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class DataPoint implements Parcelable {
    public static final Parcelable.Creator<DataPoint> CREATOR = new Parcelable.Creator<DataPoint>() {
        @Override
        public DataPoint createFromParcel(Parcel in) {
            return new DataPoint(in.<DataSource>readParcelable(DataSource.class.getClassLoader()),
                    in.<DataSource>readParcelable(DataSource.class.getClassLoader()), in.readLong(), in.readLong(),
                    in.createTypedArray(Value.CREATOR), in.readLong(), in.readLong());
        }

        @Override
        public DataPoint[] newArray(int size) {
            return new DataPoint[size];
        }
    };
    private final DataSource dataSource;
    private final DataSource originalDataSource;
    private final long startNanos;
    private final long endNanos;
    private final Value[] values;
    private final long originalStartNanos;
    private final long originalEndNanos;

    public DataPoint(DataSource dataSource, DataSource originalDataSource, long startNanos, long endNanos, Value[] values,
            long originalStartNanos, long originalEndNanos) {
        this.dataSource = dataSource;
        this.originalDataSource = originalDataSource;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        this.values = values;
        this.originalStartNanos = originalStartNanos;
        this.originalEndNanos = originalEndNanos;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public Value[] getValues() {
        return values;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataSource getOriginalDataSource() {
        return originalDataSource;
    }

    public long getOriginalStartNanos() {
        return originalStartNanos;
    }

    public long getOriginalEndNanos() {
        return originalEndNanos;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataPoint)) {
            return false;
        }
        DataPoint other = (DataPoint) o;
        return startNanos == other.startNanos && endNanos == other.endNanos && Arrays.equals(values, other.values)
                && String.valueOf(dataSource).equals(String.valueOf(other.dataSource));
    }

    @Override
    public int hashCode() {
        return (int) (startNanos ^ endNanos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The values are written bare, in this order, with no SafeParcelable object header or
     * per-field ids as in Play Services.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(dataSource, flags);
        out.writeParcelable(originalDataSource, flags);
        out.writeLong(startNanos);
        out.writeLong(endNanos);
        out.writeTypedArray(values, flags);
        out.writeLong(originalStartNanos);
        out.writeLong(originalEndNanos);
    }
}
