// Stand-in for Play Services' fitness Bucket (play-services-fitness, not served): the data sets of one time range
// (getStartTime/getEndTime), bucketed by a type (getBucketType; getBucketTypeName names it), with its session or activity type.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Bucket implements Parcelable {
    public static final Parcelable.Creator<Bucket> CREATOR = new Parcelable.Creator<Bucket>() {
        @Override
        public Bucket createFromParcel(Parcel in) {
            return new Bucket(in.readLong(), in.readLong(), in.<Session>readParcelable(Session.class.getClassLoader()),
                    in.readInt(), in.createTypedArrayList(DataSet.CREATOR), in.readInt(), in.readInt() != 0);
        }

        @Override
        public Bucket[] newArray(int size) {
            return new Bucket[size];
        }
    };
    private static final String[] TYPES = {"unknown", "time", "session", "type", "segment"};
    private final long startMillis;
    private final long endMillis;
    private final Session session;
    private final int activity;
    private final List<DataSet> dataSets;
    private final int bucketType;
    private final boolean serverHasMoreData;

    public Bucket(long startMillis, long endMillis, Session session, int activity, List<DataSet> dataSets, int bucketType,
            boolean serverHasMoreData) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.session = session;
        this.activity = activity;
        this.dataSets = dataSets;
        this.bucketType = bucketType;
        this.serverHasMoreData = serverHasMoreData;
    }

    /** A bucket back from its raw form, its data sets' sources looked up in the list by index. */
    public Bucket(RawBucket raw, List<DataSource> dataSources) {
        this(raw.startTime, raw.endTime, raw.session, raw.activity, new ArrayList<DataSet>(), raw.bucketType,
                raw.serverHasMoreData);
        for (RawDataSet set : raw.dataSets) {
            dataSets.add(new DataSet(set, dataSources));
        }
    }

    /** The name of a bucket type: 1 by time, 2 by session, 3 by activity type, 4 by activity segment. */
    public static String getBucketTypeName(int bucketType) {
        return bucketType >= 0 && bucketType < TYPES.length ? TYPES[bucketType] : "bug";
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public Session getSession() {
        return session;
    }

    public int getActivityType() {
        return activity;
    }

    public List<DataSet> getDataSets() {
        return dataSets;
    }

    public int getBucketType() {
        return bucketType;
    }

    public boolean serverHasMoreData() {
        return serverHasMoreData;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bucket)) {
            return false;
        }
        Bucket other = (Bucket) o;
        return startMillis == other.startMillis && endMillis == other.endMillis && activity == other.activity
                && bucketType == other.bucketType && dataSets.equals(other.dataSets);
    }

    @Override
    public int hashCode() {
        return (int) (startMillis ^ endMillis);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each value bare, in this order, and the flag as an int; Play Services' SafeParcelable
     * form puts an object header and a field id before each value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(startMillis);
        out.writeLong(endMillis);
        out.writeParcelable(session, flags);
        out.writeInt(activity);
        out.writeTypedList(dataSets);
        out.writeInt(bucketType);
        out.writeInt(serverHasMoreData ? 1 : 0);
    }
}
