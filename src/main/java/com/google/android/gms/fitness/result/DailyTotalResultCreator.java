/*
 * Converts DailyTotalResult to and from a SafeParcel object holding a version, a Status and a
 * DataSet. The status sits at id 2 and the data set at id 3, the reverse of where BleDevicesResult
 * puts its status. On reading, the ids decide where each value lands, not the order in which the
 * fields were written.
 */
package com.google.android.gms.fitness.result;

import android.support.annotation.Nullable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataSet;

/**
 * DailyTotalResult's Creator. Field ids follow the constructor: 1 versionCode, 2 status, 3 dataSet.
 */
public class DailyTotalResultCreator implements Parcelable.Creator<DailyTotalResult> {
    static void writeToParcel(DailyTotalResult value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Both nested objects are written with the same flags, each through its own parceling.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getStatus(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getDataSet(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DailyTotalResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Status status = null;
        // The status and the data set stay null when their ids are missing from the parcel.
        DataSet dataSet = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each nested value needs the CREATOR of the class written at that id; pairing
                    // id 2 with DataSet.CREATOR instead would misread the bytes.
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 3:
                    dataSet = SafeParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // An overrun past end rejects the parcel rather than return a result built from shifted
        // data.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DailyTotalResult(versionCode, status, dataSet);
    }

    @Override
    public DailyTotalResult[] newArray(int size) {
        return new DailyTotalResult[size];
    }
}
