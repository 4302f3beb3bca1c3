/*
 * Flattens a GetFileUriRequest into a safe-parcel object of two tagged fields, version and binder.
 * It restores the request by reading each field header, matching its id, and calling the
 * two-argument constructor once the recorded end is reached. The ids used by writeToParcel and
 * createFromParcel must stay in step.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.FileUriCallback;

import java.util.Locale;

/**
 * GetFileUriRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 service.
 */
public class GetFileUriRequestCreator implements Parcelable.Creator<GetFileUriRequest> {
    static void writeToParcel(GetFileUriRequest value, Parcel parcel, int flags) {
        // start marks where the object header begins, and finishObjectHeader uses it to write the
        // length that bounds the reader's loop.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public GetFileUriRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder service = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending beyond that bound means the last field claimed more bytes than the object held,
        // so parsing stops with an exception.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new GetFileUriRequest(versionCode, service);
    }

    @Override
    public GetFileUriRequest[] newArray(int size) {
        return new GetFileUriRequest[size];
    }
}
