/*
 * Converts Thing.Metadata objects to and from a Parcel in the SafeParcel layout: a boolean, an int
 * score, a string and a version code. ThingCreator reaches readFromParcel through
 * Thing.Metadata.CREATOR when it reads its field 2.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ThingMetadataCreator implements Parcelable.Creator {
    /**
     * Ids 1-3, plus 1000 for the version code, must match the cases in readFromParcel.
     */
    static void writeToParcel(Thing.Metadata metadata, Parcel parcel, int flags) {
        // This start position is handed to finishObjectHeader so that the object's length can be
        // recorded.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, metadata.aoq());
        SafeParcelWriter.writeInt(parcel, 2, metadata.getScore());
        SafeParcelWriter.writeString(parcel, 3, metadata.aor(), false);
        SafeParcelWriter.writeInt(parcel, 1000, metadata.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public Thing.Metadata[] createArray(int size) {
        return new Thing.Metadata[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Thing.Metadata readFromParcel(Parcel parcel) {
        int versionCode = 0;
        // end marks where this object's bytes stop; readFromParcel reads only up to this point.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The defaults stand whenever a field is absent: false, a score of 0, a null string and a
        // version code of 0.
        boolean field1 = false;
        int score = 0;
        String field3 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    score = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                // Unknown ids are skipped using their recorded size, so the position stays on a
                // field header.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position can only be past end if the last field read overran the declared size; that
        // case throws a ParseException.
        if (parcel.dataPosition() == end) {
            return new Thing.Metadata(versionCode, field1, score, field3);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
