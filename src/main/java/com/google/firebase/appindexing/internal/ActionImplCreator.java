/*
 * Converts ActionImpl objects to and from an Android Parcel in the SafeParcel layout.
 * writeToParcel puts each value under a numeric field id inside one object header, and writes the
 * nested metadata through its own parcelable. readFromParcel goes the other way: it walks the
 * field headers up to the object's end and passes the collected values to the ActionImpl
 * constructor. createFromParcel and newArray let Android's Parcelable machinery use this class as
 * a creator.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ActionImplCreator implements Parcelable.Creator {
    /**
     * Writes ActionImpl fields 1-6 and the version code as 1000, all between aR and J. Every id
     * must match a case in readFromParcel.
     */
    static void writeToParcel(ActionImpl actionImpl, Parcel parcel, int flags) {
        // The position returned here is what finishObjectHeader needs to record the object's byte
        // length, and readFromParcel relies on that length to find end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, actionImpl.aod(), false);
        SafeParcelWriter.writeString(parcel, 2, actionImpl.aoe(), false);
        SafeParcelWriter.writeString(parcel, 3, actionImpl.aof(), false);
        SafeParcelWriter.writeString(parcel, 4, actionImpl.aog(), false);
        // Field 5 is a nested parcelable, so flags are passed on to it; readFromParcel reads it back with
        // MetadataImpl.CREATOR.
        SafeParcelWriter.writeParcelable(parcel, 5, actionImpl.getMetadata(), flags, false);
        SafeParcelWriter.writeString(parcel, 6, actionImpl.aoi(), false);
        SafeParcelWriter.writeInt(parcel, 1000, actionImpl.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public ActionImpl[] createArray(int size) {
        return new ActionImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ActionImpl readFromParcel(Parcel parcel) {
        // Every local starts at a default, so a field id absent from the parcel leaves its
        // constructor argument null, or 0 for the version code.
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field1 = null;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        ActionImpl.MetadataImpl metadata = null;
        String field6 = null;
        // Each pass reads one field header and moves past that field's data, so the loop stops
        // once the position reaches or passes end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    metadata = SafeParcelReader.createParcelable(parcel, header, ActionImpl.MetadataImpl.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                // An unknown id is skipped by its recorded size rather than rejected, so a parcel
                // carrying extra fields still parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Equality means the last field ended exactly on the object boundary; a position beyond
        // end means a field's size ran past the declared length, which is reported as a
        // ParseException.
        if (parcel.dataPosition() == end) {
            return new ActionImpl(versionCode, field1, field2, field3, field4, metadata, field6);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
