/*
 * Converts Thing objects to and from a Parcel in the SafeParcel layout: a properties Bundle,
 * nested metadata, an id string, a type string and a version code. writeToParcel frames these
 * fields in one object header. readFromParcel reads fields by id until that header's end and
 * passes them to the Thing constructor.
 */
package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ThingCreator implements Parcelable.Creator {
    /**
     * Field ids are 1 for the bundle, 2 for metadata, 3 for id, 4 for type and 1000 for the
     * version code, and each must match a case in readFromParcel.
     */
    static void writeToParcel(Thing thing, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, thing.getProperties(), false);
        // Metadata is a nested parcelable, so flags are passed through; readFromParcel reads it back with
        // Thing.Metadata.CREATOR.
        SafeParcelWriter.writeParcelable(parcel, 2, thing.getMetadata(), flags, false);
        SafeParcelWriter.writeString(parcel, 3, thing.getId(), false);
        SafeParcelWriter.writeString(parcel, 4, thing.getType(), false);
        SafeParcelWriter.writeInt(parcel, 1000, thing.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public Thing[] createArray(int size) {
        return new Thing[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Thing readFromParcel(Parcel parcel) {
        // The version code stays 0, and the other values stay null, when the parcel has no field
        // for them.
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Thing.Metadata metadata = null;
        String id = null;
        String type = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    // The nested metadata is read through its own creator, which consumes exactly
                    // that field's bytes before this loop goes on.
                    metadata = SafeParcelReader.createParcelable(parcel, header, Thing.Metadata.CREATOR);
                    break;
                case 3:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                // An unrecognised id is stepped over using its header's size, so a parcel with
                // added fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Landing past end means a field overran the object's declared length, and that is turned
        // into a ParseException.
        if (parcel.dataPosition() == end) {
            return new Thing(versionCode, bundle, metadata, id, type);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
}
