/*
 * Converts QueryFilterParameters to and from a Parcel in the SafeParcel layout: three ints for
 * version, sort order and limit, and an int array of type filters. readFromParcel starts from
 * zeros and null, overwrites each with the field it finds, and hands the values to the
 * constructor. createFromParcel and newArray delegate to readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for QueryFilterParameters; ids 1 to 4 in writeToParcel match the cases in readFromParcel.
 */
public class QueryFilterParametersCreator implements Parcelable.Creator {
    // Writes the parameters as a SafeParcel object.
    static void writeToParcel(QueryFilterParameters queryFilterParameters, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, queryFilterParameters.versionCode);
        SafeParcelWriter.writeInt(dest, 2, queryFilterParameters.sortOrder);
        // Ints are always written, so sortOrder and limit round-trip even when they are 0; only
        // the array can be omitted.
        SafeParcelWriter.writeInt(dest, 3, queryFilterParameters.limit);
        // With false, a null typeFilters writes no field and is read back as null.
        SafeParcelWriter.writeIntArray(dest, 4, queryFilterParameters.typeFilters, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public QueryFilterParameters readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // An absent field leaves 0. A parcel holding only field 1 with version 1 yields sortOrder
        // 0, limit 0 and typeFilters null.
        int sortOrder = 0;
        int limit = 0;
        int[] typeFilters = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    sortOrder = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    limit = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    typeFilters = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops at or past end, so a mismatch means the last field read overran the
        // object's declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new QueryFilterParameters(versionCode, sortOrder, limit, typeFilters);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public QueryFilterParameters[] createArray(int size) {
        return new QueryFilterParameters[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
