/*
 * Converts a DataSourcesRequest to and from the tagged safe-parcel layout. writeToParcel wraps
 * five values in one object header, each tagged with its field id, and createFromParcel walks that
 * header, routing each field by id into a local and then passing all five to the
 * DataSourcesRequest constructor. The two methods share no state and agree only on the ids, so
 * changing an id on one side alone makes the reader skip or misassign that value.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.DataSourcesCallback;

import java.util.List;

/**
 * DataSourcesRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 dataTypes, 3 sourceTypes, 4
 * includeDbOnlySources, 5 binder.
 */
public class DataSourcesRequestCreator implements Parcelable.Creator<DataSourcesRequest> {
    static void writeToParcel(DataSourcesRequest value, Parcel parcel, int flags) {
        // The returned start position must be handed to finishObjectHeader, which uses it to
        // record the object's total size; the reader later turns that size into its end bound.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeTypedList(parcel, 2, value.getDataTypes(), false);
        SafeParcelWriter.writeIntegerList(parcel, 3, value.getSourceTypes(), false);
        SafeParcelWriter.writeBoolean(parcel, 4, value.includesDbOnlySources());
        SafeParcelWriter.writeIBinder(parcel, 5, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataSourcesRequest createFromParcel(Parcel parcel) {
        // end is the absolute position where this object's data stops. The locals below keep their
        // defaults when a field is absent, so a parcel holding only field 1 yields null lists,
        // false and a null binder.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        List<DataType> dataTypes = null;
        List<Integer> sourceTypes = null;
        boolean includeDbOnlySources = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, and ids not listed are skipped by their
            // recorded size.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 3:
                    sourceTypes = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 4:
                    includeDbOnlySources = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataSourcesRequest(versionCode, dataTypes, sourceTypes, includeDbOnlySources, binder);
    }

    @Override
    public DataSourcesRequest[] newArray(int size) {
        return new DataSourcesRequest[size];
    }
}
