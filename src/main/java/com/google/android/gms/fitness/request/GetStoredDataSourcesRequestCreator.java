/*
 * Writes a GetStoredDataSourcesRequest as a safe-parcel object carrying its version under id 1 and
 * a binder under id 2. It reads the request back by walking field headers up to the object's
 * recorded end before calling the two-argument constructor. Reading is by id, so field order in
 * the parcel does not matter.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.DataSourcesCallback;

/**
 * GetStoredDataSourcesRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 service.
 */
public class GetStoredDataSourcesRequestCreator implements Parcelable.Creator<GetStoredDataSourcesRequest> {
    static void writeToParcel(GetStoredDataSourcesRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public GetStoredDataSourcesRequest createFromParcel(Parcel parcel) {
        // With an empty object the loop does not run, and the result has version 0 and a null
        // binder.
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
        // A final position past end is rejected, and end is included in the exception message.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new GetStoredDataSourcesRequest(versionCode, service);
    }

    @Override
    public GetStoredDataSourcesRequest[] newArray(int size) {
        return new GetStoredDataSourcesRequest[size];
    }
}
