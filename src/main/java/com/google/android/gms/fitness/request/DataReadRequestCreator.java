/*
 * Converts a DataReadRequest to and from a SafeParcel object of sixteen numbered fields: lists of
 * data types, data sources and devices, a time range, bucketing settings, a limit, two flags, an
 * IBinder and a list of integers. writeToParcel frames the fields with an object header, and
 * createFromParcel loops over field headers up to the end offset, routing each by id into a local
 * with a 0, false or null default. The collected values then go to the constructor in one call, so
 * any field missing from the parcel arrives there as its default.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Device;
import com.google.android.gms.internal.DataReadCallback;

import java.util.Collections;
import java.util.List;

/**
 * DataReadRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 dataTypes, 3 dataSources, 4
 * startTimeMillis, 5 endTimeMillis, 6 aggregatedDataTypes, 7 aggregatedDataSources, 8 bucketType, 9
 * bucketDurationMillis, 10 activityDataSource, 11 limit, 12 includeAll, 13 serverQueryEnabled, 14 binder, 15
 * devices, 16 qualities.
 */
public class DataReadRequestCreator implements Parcelable.Creator<DataReadRequest> {
    static void writeToParcel(DataReadRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Ids 2 and 6 both carry DataType lists and ids 3 and 7 both carry DataSource lists; only
        // the id tells them apart, so swapping ids on one side alone would silently exchange the
        // plain and aggregated lists.
        SafeParcelWriter.writeTypedList(parcel, 2, value.getDataTypes(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getDataSources(), false);
        SafeParcelWriter.writeLong(parcel, 4, value.getStartTimeMillis());
        SafeParcelWriter.writeLong(parcel, 5, value.getEndTimeMillis());
        SafeParcelWriter.writeTypedList(parcel, 6, value.getAggregatedDataTypes(), false);
        SafeParcelWriter.writeTypedList(parcel, 7, value.getAggregatedDataSources(), false);
        // Bucket type and bucket duration are written as independent fields, with no check here
        // that they fit together.
        SafeParcelWriter.writeInt(parcel, 8, value.getBucketType());
        SafeParcelWriter.writeLong(parcel, 9, value.getBucketDurationMillis());
        // flags are passed on so the nested activity data source is written under the same parcel
        // flags; a null source writes no field.
        SafeParcelWriter.writeParcelable(parcel, 10, value.getActivityDataSource(), flags, false);
        SafeParcelWriter.writeInt(parcel, 11, value.getLimit());
        SafeParcelWriter.writeBoolean(parcel, 12, value.includesAll());
        SafeParcelWriter.writeBoolean(parcel, 13, value.isServerQueryEnabled());
        SafeParcelWriter.writeIBinder(parcel, 14, value.getBinder(), false);
        SafeParcelWriter.writeTypedList(parcel, 15, value.getDevices(), false);
        // The qualities are written as a list of Integers; with the last argument false, a null
        // list writes no field and is read back as null.
        SafeParcelWriter.writeIntegerList(parcel, 16, value.getQualities(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataReadRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        List<DataType> dataTypes = null;
        List<DataSource> dataSources = null;
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        List<DataType> aggregatedDataTypes = null;
        List<DataSource> aggregatedDataSources = null;
        // These numeric defaults are what the constructor receives when a field is absent; for
        // example, a parcel without field 11 yields a limit of 0.
        int bucketType = 0;
        long bucketDurationMillis = 0;
        DataSource activityDataSource = null;
        int limit = 0;
        boolean includeAll = false;
        boolean serverQueryEnabled = false;
        IBinder binder = null;
        List<Device> devices = null;
        List<Integer> qualities = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each typed list is rebuilt with the element type's CREATOR inside its
                    // field's size; a repeated id replaces the earlier list instead of adding to
                    // it.
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 3:
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 4:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    aggregatedDataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 7:
                    aggregatedDataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 8:
                    bucketType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    bucketDurationMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    activityDataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 11:
                    limit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    includeAll = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    serverQueryEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 14:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 15:
                    devices = SafeParcelReader.createTypedList(parcel, header, Device.CREATOR);
                    break;
                case 16:
                    // Read as a list of Integers, matching writeIntegerList on the writing side.
                    qualities = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                default:
                    // An unknown id, for example 17, is skipped by its recorded size, so ids 1 to
                    // 16 still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when a field overran the object's length, instead of returning a request built
        // from misaligned data.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataReadRequest(versionCode, dataTypes, dataSources, startTimeMillis, endTimeMillis, aggregatedDataTypes, aggregatedDataSources, bucketType, bucketDurationMillis, activityDataSource, limit, includeAll, serverQueryEnabled, binder, devices, qualities);
    }

    @Override
    public DataReadRequest[] newArray(int size) {
        // Required by Parcelable.Creator; returns an array of the given length with null slots.
        return new DataReadRequest[size];
    }
}
