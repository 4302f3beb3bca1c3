/*
 * Converts RelationFilterImpl to and from a Parcel in the SafeParcel layout, where the object
 * carries only its version code as field 1. readFromParcel skips any other field id and builds the
 * filter from that version. createFromParcel and newArray delegate to readFromParcel and
 * createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class RelationFilterImplCreator implements Parcelable.Creator {
    // Writes the filter as a SafeParcel object.
    static void writeToParcel(RelationFilterImpl filter, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // Field 1 is the only field written, and case 1 in readFromParcel must stay in step with
        // it.
        SafeParcelWriter.writeInt(dest, 1, filter.versionCode);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public RelationFilterImpl readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 if field 1 is absent, for example when the object header is followed by no
        // fields.
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops at or past end, so an inequality means the version read overran the
        // declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new RelationFilterImpl(versionCode);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public RelationFilterImpl[] createArray(int size) {
        return new RelationFilterImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
