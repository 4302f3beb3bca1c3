/*
 * Serializes PurgeDataSourcesRequest as field 1 version code, field 2 callback binder and field 3
 * a list of data source id strings, and rebuilds it from those fields in createFromParcel. Reading
 * accepts the fields in any order and leaves absent ones at their defaults.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

/**
 * PurgeDataSourcesRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 service, 3
 * dataSourceIds.
 */
public class PurgeDataSourcesRequestCreator implements Parcelable.Creator<PurgeDataSourcesRequest> {
    static void writeToParcel(PurgeDataSourcesRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        // The ids are written as a string list, which is the form createStringList expects for
        // field 3 on the read side.
        SafeParcelWriter.writeStringList(parcel, 3, value.getDataSourceIds(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public PurgeDataSourcesRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder service = null;
        // Stays null when field 3 is absent, so the constructor can receive a null list rather
        // than an empty one.
        List<String> dataSourceIds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Each case simply assigns, so if an id appears twice the later value wins; two field
            // 3 entries, for example, leave only the second list.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    dataSourceIds = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new PurgeDataSourcesRequest(versionCode, service, dataSourceIds);
    }

    @Override
    public PurgeDataSourcesRequest[] newArray(int size) {
        return new PurgeDataSourcesRequest[size];
    }
}
