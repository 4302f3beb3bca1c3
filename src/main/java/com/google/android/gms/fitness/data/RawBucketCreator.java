/*
 * Converts a RawBucket to and from a Parcel in the SafeParcel layout. writeToParcel stores the
 * bucket's version code, start and end times, session, activity, typed list of RawDataSet, bucket
 * type and serverHasMoreData flag as fields 1 to 8 under one object header. createFromParcel reads
 * them back by id. Nested parts go through Session.CREATOR and RawDataSet.CREATOR, and each nested
 * object is bounded by its own header. The constructor receives the fields in id order, so its
 * parameter order and the ids must stay matched.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * RawBucket's Creator. Field ids follow the constructor: 1 versionCode, 2 startTime, 3 endTime, 4 session, 5
 * activity, 6 dataSets, 7 bucketType, 8 serverHasMoreData.
 */
public class RawBucketCreator implements Parcelable.Creator<RawBucket> {
    static void writeToParcel(RawBucket value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeLong(parcel, 2, value.startTime);
        SafeParcelWriter.writeLong(parcel, 3, value.endTime);
        // A null session is omitted because of the trailing false, and on reading it then stays
        // null.
        SafeParcelWriter.writeParcelable(parcel, 4, value.session, flags, false);
        SafeParcelWriter.writeInt(parcel, 5, value.activity);
        // The data sets are written as a typed list: each element is written through its own
        // parcelable, and no class name is stored. That is why the reader must supply
        // RawDataSet.CREATOR to rebuild them.
        SafeParcelWriter.writeTypedList(parcel, 6, value.dataSets, false);
        SafeParcelWriter.writeInt(parcel, 7, value.bucketType);
        // The boolean goes last. If field 8 is missing, the reader sees false.
        SafeParcelWriter.writeBoolean(parcel, 8, value.serverHasMoreData);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RawBucket createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long startTime = 0;
        long endTime = 0;
        Session session = null;
        int activity = 0;
        // dataSets stays null when field 6 is absent, rather than becoming an empty list.
        List<RawDataSet> dataSets = null;
        int bucketType = 0;
        boolean serverHasMoreData = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    session = SafeParcelReader.createParcelable(parcel, header, Session.CREATOR);
                    break;
                case 5:
                    activity = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    // createTypedList uses RawDataSet.CREATOR for every element. Each RawDataSet
                    // in turn reads its own RawDataPoint list the same way, so a bucket parses as
                    // nested objects, each stopping at its own end.
                    dataSets = SafeParcelReader.createTypedList(parcel, header, RawDataSet.CREATOR);
                    break;
                case 7:
                    bucketType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    serverHasMoreData = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown ids are stepped over by size, so fields this reader does not know do
                    // not block the known ones.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This checks only the bucket's own boundary. Nested data sets and points check their own
        // boundaries in their CREATORs.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new RawBucket(versionCode, startTime, endTime, session, activity, dataSets, bucketType, serverHasMoreData);
    }

    @Override
    public RawBucket[] newArray(int size) {
        return new RawBucket[size];
    }
}
