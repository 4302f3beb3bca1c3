/*
 * Writes and reads a DataUpdateRequest as a safe-parcel object holding the version, two
 * millisecond longs, a nested DataSet and a binder. writeToParcel tags each value with ids 1 to 5
 * inside one header and passes its flags to the DataSet. createFromParcel reads headers up to the
 * recorded end, routes each by id into a local and calls the five-argument constructor.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.internal.StatusCallback;

/**
 * DataUpdateRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 startTimeMillis, 3
 * endTimeMillis, 4 dataSet, 5 service.
 */
public class DataUpdateRequestCreator implements Parcelable.Creator<DataUpdateRequest> {
    static void writeToParcel(DataUpdateRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Start and end times go under separate ids, so swapping 2 and 3 on only one side would
        // exchange the two times on read without any error.
        SafeParcelWriter.writeLong(parcel, 2, value.getStartTimeMillis());
        SafeParcelWriter.writeLong(parcel, 3, value.getEndTimeMillis());
        SafeParcelWriter.writeParcelable(parcel, 4, value.getDataSet(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataUpdateRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Missing time fields read as 0, so a parcel lacking ids 2 and 3 gives a request spanning
        // 0 to 0 milliseconds.
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        DataSet dataSet = null;
        IBinder service = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    dataSet = SafeParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
                    break;
                case 5:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping beyond end is rejected. Landing exactly on end completes the parse, whether or
        // not unknown ids were skipped along the way.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataUpdateRequest(versionCode, startTimeMillis, endTimeMillis, dataSet, service);
    }

    @Override
    public DataUpdateRequest[] newArray(int size) {
        return new DataUpdateRequest[size];
    }
}
