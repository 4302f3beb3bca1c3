/*
 * Converts UpdateTagsRequest objects to and from a Parcel in the SafeParcel layout, writing a URL,
 * two string arrays and a version code. UpdateTagsRequest.writeToParcel calls the static writer
 * here, and CREATOR is an instance of this class whose readFromParcel rebuilds the request.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class UpdateTagsRequestCreator implements Parcelable.Creator {
    /**
     * Ids here must match readFromParcel: url 1, added tags 2, removed tags 3, version code 1000.
     */
    static void writeToParcel(UpdateTagsRequest updateTagsRequest, Parcel parcel, int flags) {
        // The start position returned here lets finishObjectHeader record the byte length that
        // readFromParcel uses as end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, updateTagsRequest.getUrl(), false);
        SafeParcelWriter.writeStringArray(parcel, 2, updateTagsRequest.aos(), false);
        SafeParcelWriter.writeStringArray(parcel, 3, updateTagsRequest.aot(), false);
        SafeParcelWriter.writeInt(parcel, 1000, updateTagsRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public UpdateTagsRequest[] createArray(int size) {
        return new UpdateTagsRequest[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public UpdateTagsRequest readFromParcel(Parcel parcel) {
        // If the parcel lacks a field, the matching constructor argument is left null, or 0 for
        // the version code.
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String url = null;
        String[] addedTags = null;
        String[] removedTags = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    url = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    addedTags = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    removedTags = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Ids other than 1, 2, 3 and 1000 are skipped by size rather than treated as
                    // errors.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position can only be beyond end if a field's data ran past the declared length, and
        // that case throws a ParseException in place of returning a request.
        if (parcel.dataPosition() == end) {
            return new UpdateTagsRequest(versionCode, url, addedTags, removedTags);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
