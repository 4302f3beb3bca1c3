/*
 * Writes and reads a DataTypeReadRequest in the safe-parcel format with three tagged fields:
 * version, name string and binder. createFromParcel mirrors writeToParcel by id rather than by
 * position and hands the collected values to the three-argument constructor, so the ids here and
 * in the writer must stay equal.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.DataTypeCallback;

/**
 * DataTypeReadRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 mName, 3 service.
 */
public class DataTypeReadRequestCreator implements Parcelable.Creator<DataTypeReadRequest> {
    static void writeToParcel(DataTypeReadRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeString(parcel, 2, value.getName(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataTypeReadRequest createFromParcel(Parcel parcel) {
        // Absent fields keep their defaults of versionCode 0, mName null and service null; a
        // parcel carrying only field 2 gives a request with version 0 and no binder.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String mName = null;
        IBinder service = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    mName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading past the object boundary raises ParseException, and end is included in the
        // message to locate the object that overran.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataTypeReadRequest(versionCode, mName, service);
    }

    @Override
    public DataTypeReadRequest[] newArray(int size) {
        return new DataTypeReadRequest[size];
    }
}
