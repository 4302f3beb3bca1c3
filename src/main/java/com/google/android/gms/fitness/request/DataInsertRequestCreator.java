/*
 * Converts a DataInsertRequest to and from a SafeParcel object holding a version code, a DataSet,
 * an IBinder and a boolean, under ids 1 to 4. The writer frames the fields with an object header,
 * and the reader consumes headers up to the end offset that this header gives. It then builds the
 * request from the values it collected.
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
 * DataInsertRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 dataSet, 3 binder, 4
 * realtimeRequested.
 */
public class DataInsertRequestCreator implements Parcelable.Creator<DataInsertRequest> {
    static void writeToParcel(DataInsertRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // flags are passed on so the nested DataSet is written under the same parcel flags; a null
        // DataSet writes no field.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getDataSet(), flags, false);
        // A null binder writes no field, so the reader keeps binder null.
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, value.isRealtimeRequested());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataInsertRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataSet dataSet = null;
        IBinder binder = null;
        boolean realtimeRequested = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The DataSet is rebuilt by DataSet.CREATOR within this field's size; when
                    // field 2 is absent, dataSet stays null.
                    dataSet = SafeParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
                    break;
                case 3:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    // Defaults to false when field 4 is absent.
                    realtimeRequested = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Since the loop ends at or past end, an unequal position can only mean an overrun, and
        // that is rejected with ParseException.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataInsertRequest(versionCode, dataSet, binder, realtimeRequested);
    }

    @Override
    public DataInsertRequest[] newArray(int size) {
        return new DataInsertRequest[size];
    }
}
