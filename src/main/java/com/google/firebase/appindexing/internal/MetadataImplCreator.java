/*
 * Converts ActionImpl.MetadataImpl objects to and from a Parcel in the SafeParcel layout, holding
 * ints, booleans, strings and a byte array under field ids 1-6 plus 1000. writeToParcel frames the
 * values in one object header. readFromParcel reads fields by id until it reaches that header's
 * end, then builds the object. ActionImplCreator reaches this reader through MetadataImpl.CREATOR
 * when it reads field 5.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class MetadataImplCreator implements Parcelable.Creator {
    /**
     * Writes MetadataImpl fields 1-6 and the version code as 1000. Every id must match a case in
     * readFromParcel, and all writes stay between aR and J.
     */
    static void writeToParcel(ActionImpl.MetadataImpl metadataImpl, Parcel parcel, int flags) {
        // finishObjectHeader must later receive this same start value, or the stored length will
        // not match what was written.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, metadataImpl.aoj());
        SafeParcelWriter.writeBoolean(parcel, 2, metadataImpl.aok());
        SafeParcelWriter.writeString(parcel, 3, metadataImpl.aol(), false);
        SafeParcelWriter.writeString(parcel, 4, metadataImpl.Ed(), false);
        SafeParcelWriter.writeByteArray(parcel, 5, metadataImpl.aom(), false);
        SafeParcelWriter.writeBoolean(parcel, 6, metadataImpl.aon());
        SafeParcelWriter.writeInt(parcel, 1000, metadataImpl.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public ActionImpl.MetadataImpl[] createArray(int size) {
        return new ActionImpl.MetadataImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ActionImpl.MetadataImpl readFromParcel(Parcel parcel) {
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand in for any field the parcel lacks: 0 for the int, false for both
        // booleans, null for the strings and the byte array.
        int field1 = 0;
        boolean field2 = false;
        String field3 = null;
        String field4 = null;
        byte[] field5 = null;
        boolean field6 = false;
        // The loop is bounded by end and not by the parcel's total size, so fields of an object
        // that follows this one in the same parcel are never read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                // Skipping by the header's size keeps the position aligned on the next field
                // header even when the id is not known here.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // For example, if end is 200 and the last field's size carries the position to 204, the
        // check fails and a ParseException is thrown instead of an object.
        if (parcel.dataPosition() == end) {
            return new ActionImpl.MetadataImpl(versionCode, field1, field2, field3, field4, field5, field6);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
