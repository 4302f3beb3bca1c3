/*
 * Converts FileUriResult to and from the SafeParcel format, with the version as id 1, the Uri as
 * id 2 and the status as id 3. The writer emits the fields inside one size-prefixed object header,
 * and the reader walks headers until that size is used up. The Uri is rebuilt through Uri.CREATOR,
 * just as Status uses Status.CREATOR.
 */
package com.google.android.gms.fitness.result;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;

/**
 * FileUriResult's Creator. Field ids follow the constructor: 1 versionCode, 2 uri, 3 status.
 */
public class FileUriResultCreator implements Parcelable.Creator<FileUriResult> {
    static void writeToParcel(FileUriResult value, Parcel parcel, int flags) {
        // The object's size is left open at start and filled in by finishObjectHeader, so fields
        // written after it would fall outside the object. A null uri or status is simply not
        // written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getUri(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getStatus(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public FileUriResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Uri uri = null;
        Status status = null;
        // Each header's id selects the target variable; ids other than 1 to 3 are skipped by
        // length. For example, a parcel without id 2 yields a null uri.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 3:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Equality with end is required; a larger position means some field claimed bytes beyond
        // the object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new FileUriResult(versionCode, uri, status);
    }

    @Override
    public FileUriResult[] newArray(int size) {
        return new FileUriResult[size];
    }
}
