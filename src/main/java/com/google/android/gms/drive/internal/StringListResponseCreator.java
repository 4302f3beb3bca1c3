/*
 * Parcels a StringListResponse as a version int and a list of strings. When writing, it reads the
 * values through the response's getters; when reading, it passes them to the two-argument
 * constructor. The reader loops over field headers up to the object's end, skips unknown ids and
 * throws ParseException if it overran end.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * StringListResponse's Creator. Field ids follow the constructor: 1 versionCode, 2 strings.
 */
public class StringListResponseCreator implements Parcelable.Creator<StringListResponse> {
    static void writeToParcel(StringListResponse value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeStringList(parcel, 2, value.getStrings(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public StringListResponse createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // A missing field 2 leaves strings null, so the response is built with null rather than an
        // empty list.
        List<String> strings = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The list comes from field 2 alone; a second field 2 would replace it, not
                    // add to it.
                    strings = SafeParcelReader.createStringList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new StringListResponse(versionCode, strings);
    }

    @Override
    public StringListResponse[] newArray(int size) {
        return new StringListResponse[size];
    }
}
