/*
 * Reads and writes PackageConfigTable as a SafeParcel object. createFromParcel goes through
 * readTable, which scans tagged fields up to the object's end and skips any id it does not
 * recognise.
 */
package com.google.android.gms.config.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Field ids: 1 version, 2 the config Bundle. writeTable and readTable must keep the same numbering.
 */
public class PackageConfigTableCreator implements Parcelable.Creator {
    static void writeTable(PackageConfigTable obj, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.getVersionCode());
        SafeParcelWriter.writeBundle(dest, 2, obj.getConfigBundle(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    /**
     * Fields missing from the parcel leave the table with version 0 and a null bundle.
     */
    public PackageConfigTable readTable(Parcel in) {
        int version = 0;
        Bundle configBundle = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    version = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 2:
                    configBundle = SafeParcelReader.createBundle(in, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldId);
                    break;
            }
        }
        // Only an exact stop at end is accepted; any overrun falls through to the exception below.
        if (in.dataPosition() == end) {
            return new PackageConfigTable(version, configBundle);
        }
        // The 37 is only the builder's starting capacity; it grows if the text is longer.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readTable(parcel);
    }

    /**
     * The creator is raw, so the signature says Object[], but the array is created as
     * PackageConfigTable[].
     */
    @Override
    public Object[] newArray(int size) {
        return new PackageConfigTable[size];
    }
}
