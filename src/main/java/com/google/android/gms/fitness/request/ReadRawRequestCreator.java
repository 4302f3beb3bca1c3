/*
 * Moves ReadRawRequest across a Parcel as five tagged fields: version code, callback binder, a
 * typed list of DataSourceQueryParams, and two booleans named flush and server. writeToParcel
 * emits them in id order. createFromParcel collects them into locals in whatever order they arrive
 * and passes them to the five-argument constructor.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.ReadRawCallback;

import java.util.List;

/**
 * ReadRawRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 service, 3 params, 4 flush, 5
 * server.
 */
public class ReadRawRequestCreator implements Parcelable.Creator<ReadRawRequest> {
    static void writeToParcel(ReadRawRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        // The params go out as a typed list, matching createTypedList with
        // DataSourceQueryParams.CREATOR on read, so both sides must agree on the element type.
        SafeParcelWriter.writeTypedList(parcel, 3, value.getParams(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, value.isFlush());
        SafeParcelWriter.writeBoolean(parcel, 5, value.isServer());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ReadRawRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder service = null;
        List<DataSourceQueryParams> params = null;
        // Both flags default to false, so a parcel that omits field 4 or 5 reads as if false had
        // been written.
        boolean flush = false;
        boolean server = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    // Each element is built with DataSourceQueryParams.CREATOR, so the element
                    // layout is defined by that class.
                    params = SafeParcelReader.createTypedList(parcel, header, DataSourceQueryParams.CREATOR);
                    break;
                case 4:
                    flush = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    server = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // After the loop the position is at or beyond end, and beyond end means the final field's
        // own size carried the read past the object's bounds.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new ReadRawRequest(versionCode, service, params, flush, server);
    }

    @Override
    public ReadRawRequest[] newArray(int size) {
        return new ReadRawRequest[size];
    }
}
