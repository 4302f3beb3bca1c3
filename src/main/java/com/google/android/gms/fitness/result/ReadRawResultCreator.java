/*
 * Converts ReadRawResult to and from a SafeParcel, writing the version under id 1, a single
 * DataHolder under id 2 and a list of DataHolders under id 3. The reader rebuilds both the single
 * holder and each list element through the same DataHolder.CREATOR. Both methods rely on those
 * three ids staying in step.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

/**
 * ReadRawResult's Creator. Field ids follow the constructor: 1 versionCode, 2 dataHolder, 3 dataHolders.
 */
public class ReadRawResultCreator implements Parcelable.Creator<ReadRawResult> {
    static void writeToParcel(ReadRawResult value, Parcel parcel, int flags) {
        // Fields must be written between beginObjectHeader and finishObjectHeader, which
        // back-fills the size counted from start. A null holder or list is omitted because
        // writeNull is false.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getDataHolder(), flags, false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getDataHolders(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ReadRawResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataHolder dataHolder = null;
        List<DataHolder> dataHolders = null;
        // Each header is routed by id. Id 2 yields one holder and id 3 a list of them, and an
        // unrecognized id is skipped by its stated length.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataHolder = SafeParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    break;
                case 3:
                    dataHolders = SafeParcelReader.createTypedList(parcel, header, DataHolder.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading past end means a field overran the object, so a ParseException is thrown instead
        // of a result.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Either holder value may be null here if its field was missing from the parcel.
        return new ReadRawResult(versionCode, dataHolder, dataHolders);
    }

    @Override
    public ReadRawResult[] newArray(int size) {
        return new ReadRawResult[size];
    }
}
