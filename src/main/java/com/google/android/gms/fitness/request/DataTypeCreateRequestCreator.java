/*
 * Serializes a DataTypeCreateRequest into the safe-parcel format and rebuilds it. writeToParcel
 * tags the version, name string, typed Field list and binder with ids 1 to 4 inside one object
 * header, and createFromParcel reads headers until the recorded end, storing each value by id
 * before calling the four-argument constructor. Both sides must use the same ids, and the reader
 * accepts fields in any order.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.internal.DataTypeCallback;

import java.util.Collections;
import java.util.List;

/**
 * DataTypeCreateRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 name, 3 fields, 4 binder.
 */
public class DataTypeCreateRequestCreator implements Parcelable.Creator<DataTypeCreateRequest> {
    static void writeToParcel(DataTypeCreateRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeString(parcel, 2, value.getName(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getFields(), false);
        SafeParcelWriter.writeIBinder(parcel, 4, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataTypeCreateRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String name = null;
        List<Field> fields = null;
        IBinder binder = null;
        // Fields may arrive in any order because each header carries its own id; a missing field
        // leaves its default of 0 or null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    fields = SafeParcelReader.createTypedList(parcel, header, Field.CREATOR);
                    break;
                case 4:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end after the loop means the last field's size ran beyond the object, so
        // parsing fails instead of returning a request built from the bytes that follow.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataTypeCreateRequest(versionCode, name, fields, binder);
    }

    @Override
    public DataTypeCreateRequest[] newArray(int size) {
        return new DataTypeCreateRequest[size];
    }
}
