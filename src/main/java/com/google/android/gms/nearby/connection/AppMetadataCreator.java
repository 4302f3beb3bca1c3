/*
 * Converts an AppMetadata to and from the safe-parcel format: a typed list of AppIdentifier
 * objects and a version. readFromParcel reads the list back through AppIdentifier.CREATOR and
 * passes it, with the version, to the AppMetadata constructor once the recorded end is reached
 * exactly. The Parcelable.Creator methods forward to the typed readFromParcel and createArray.
 */
package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class AppMetadataCreator implements Parcelable.Creator {
    /**
     * The header opened and closed around the two fields lets the reader know where this object
     * ends, even when it sits inside a larger parcel.
     */
    static void writeToParcel(AppMetadata value, Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // The identifier list is field 1. readFromParcel rebuilds each element with AppIdentifier.CREATOR, so
        // the element type must stay AppIdentifier.
        SafeParcelWriter.writeTypedList(out, 1, value.getAppIdentifiers(), false);
        SafeParcelWriter.writeInt(out, 1000, value.getVersionCode());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public AppMetadata readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays null when field 1 is absent, and versionCode stays 0 when field 1000 is absent.
        ArrayList appIdentifiers = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Each element is built by AppIdentifier's constructor, so an element whose
                    // identifier is missing throws during this read.
                    appIdentifiers = SafeParcelReader.createTypedList(parcel, header, AppIdentifier.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits when the position reaches or passes end, and only an exact match is
        // accepted.
        if (parcel.dataPosition() == end) {
            return new AppMetadata(versionCode, appIdentifiers);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of the given size filled with nulls.
     */
    public AppMetadata[] createArray(int size) {
        return new AppMetadata[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
