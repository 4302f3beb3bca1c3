/*
 * Converts DataStatsResult to and from a SafeParcel, in which every field is prefixed by a header
 * carrying its id and length. writeToParcel writes the version, status and per-source stats list,
 * and createFromParcel reads them back by id. Here the status is id 2 and the list is id 3, so
 * changing either number on one side alone breaks the round trip.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;
import java.util.Locale;

/**
 * DataStatsResult's Creator. Field ids follow the constructor: 1 versionCode, 2 status, 3 sourceStats.
 */
public class DataStatsResultCreator implements Parcelable.Creator<DataStatsResult> {
    static void writeToParcel(DataStatsResult value, Parcel parcel, int flags) {
        // The object header opened here is closed by finishObjectHeader, which back-fills the
        // total size using start. Because writeNull is false, a null status or list simply
        // produces no field.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getStatus(), flags, false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getSourceStats(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataStatsResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Status status = null;
        List<DataSourceStatsResult> sourceStats = null;
        // Each pass consumes one field. A header with id 3 reads the list through
        // DataSourceStatsResult.CREATOR, and an unrecognized id is jumped over by its length, so
        // extra fields do no harm.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 3:
                    sourceStats = SafeParcelReader.createTypedList(parcel, header, DataSourceStatsResult.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Exactly end means every field fit inside the object. Anything past it raises
        // ParseException instead of returning a result.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataStatsResult(versionCode, status, sourceStats);
    }

    @Override
    public DataStatsResult[] newArray(int size) {
        return new DataStatsResult[size];
    }
}
