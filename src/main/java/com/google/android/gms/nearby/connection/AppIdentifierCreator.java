/*
 * Converts an AppIdentifier to and from the safe-parcel format: the identifier string and a
 * version, each tagged by id. readFromParcel collects both until the end recorded in the header,
 * then calls the AppIdentifier constructor, which rejects a null identifier. The
 * Parcelable.Creator methods forward to the typed readFromParcel and createArray.
 */
package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AppIdentifierCreator implements Parcelable.Creator {
    /**
     * Field 1 holds the identifier and 1000 the version. readFromParcel reads the same ids, in any order.
     */
    static void writeToParcel(AppIdentifier value, Parcel out, int flags) {
        // finishObjectHeader uses this start offset to write the size that readFromParcel's
        // validateObjectHeader turns into end.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, value.getIdentifier(), false);
        SafeParcelWriter.writeInt(out, 1000, value.getVersionCode());
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public AppIdentifier readFromParcel(Parcel parcel) {
        // end bounds the loop below. If field 1 never appears, identifier stays null and the
        // constructor call then throws.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String identifier = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    identifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position must equal end exactly. For example, a parcel with both fields yields an
        // AppIdentifier, while one that overreads throws ParseException.
        if (parcel.dataPosition() == end) {
            return new AppIdentifier(versionCode, identifier);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of nulls of the given size.
     */
    public AppIdentifier[] createArray(int size) {
        return new AppIdentifier[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
