/*
 * Flattens a bucket of fitness data into a parcelable form: times in milliseconds, a session, an
 * activity code, a bucket type, a more-data flag and a list of raw data sets. The converting
 * constructor walks the bucket's data sets and turns each one into a RawDataSet against data
 * source and data type lists supplied by the caller. The sets therefore refer to sources and types
 * by their position in those lists, and those positions mean something only next to the same
 * lists.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Parcelable raw form of a {@link Bucket}.
 */
@KeepName
public final class RawBucket extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RawBucket> CREATOR = new RawBucketCreator();
    /** Version code **/
    final int versionCode;
    /** Start time in millis **/
    public final long startTime;
    /** End time in millis **/
    public final long endTime;
    /** Session in the bucket **/
    public final Session session;
    /** The activity encoding **/
    public final int activity;
    /** A list of dataset related to the bucket **/
    public final List<RawDataSet> dataSets;
    /** The bucket type **/
    public final int bucketType;
    /** Flags indicating whether the server has more data for this bucket **/
    public final boolean serverHasMoreData;

    /**
     * Stores every argument as given, including the data set list by reference.
     */
    public RawBucket(int versionCode, long startTime, long endTime, Session session, int activity,
                     List<RawDataSet> dataSets, int bucketType, boolean serverHasMoreData) {
        this.versionCode = versionCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.session = session;
        this.activity = activity;
        this.dataSets = dataSets;
        this.bucketType = bucketType;
        this.serverHasMoreData = serverHasMoreData;
    }

    /**
     * Fixes versionCode at 2 and reads the bucket's times in milliseconds.
     */
    public RawBucket(Bucket bucket, List<DataSource> list, List<DataType> list2) {
        this.versionCode = 2;
        this.startTime = bucket.getStartTime(TimeUnit.MILLISECONDS);
        this.endTime = bucket.getEndTime(TimeUnit.MILLISECONDS);
        this.session = bucket.getSession();
        this.activity = bucket.getActivityType();
        this.bucketType = bucket.getBucketType();
        this.serverHasMoreData = bucket.serverHasMoreData();
        List<DataSet> dataSets = bucket.getDataSets();
        // The list is presized to the number of data sets, and each set is converted in the
        // bucket's order against the same two lists.
        this.dataSets = new ArrayList<>(dataSets.size());
        for (DataSet rawDataSet : dataSets) {
            this.dataSets.add(new RawDataSet(rawDataSet, list, list2));
        }
    }

    private boolean matches(RawBucket rawBucket) {
        // Leaves out the session and versionCode, so buckets that differ only in their session
        // compare equal.
        return this.startTime == rawBucket.startTime && this.endTime == rawBucket.endTime && this.activity == rawBucket.activity && Objects.equal(this.dataSets, rawBucket.dataSets) && this.bucketType == rawBucket.bucketType && this.serverHasMoreData == rawBucket.serverHasMoreData;
    }

    public boolean equals(Object that) {
        return this == that || ((that instanceof RawBucket) && matches((RawBucket) that));
    }

    public int hashCode() {
        // Hashes start, end and bucket type, which matches also compares, so equal buckets hash
        // alike.
        return Objects.hashCode(Long.valueOf(this.startTime), Long.valueOf(this.endTime), Integer.valueOf(this.bucketType));
    }

    public String toString() {
        return Objects.toStringHelper(this)
                .add("startTime", Long.valueOf(this.startTime))
                .add("endTime", Long.valueOf(this.endTime))
                .add("activity", Integer.valueOf(this.activity))
                .add("dataSets", this.dataSets)
                .add("bucketType", Integer.valueOf(this.bucketType))
                .add("serverHasMoreData", Boolean.valueOf(this.serverHasMoreData))
                .toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        RawBucketCreator.writeToParcel(this, dest, flags);
    }
}
