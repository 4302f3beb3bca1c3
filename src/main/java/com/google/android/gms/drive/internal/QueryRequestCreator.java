/*
 * Serialises a QueryRequest as a safe-parcel record holding its version code and a nested Query,
 * then rebuilds it when read. readFromParcel loops over field headers until the end taken from the
 * object header. It creates the Query through that class's own CREATOR and skips unknown field
 * numbers. If reading passes the end, it fails with a ParseException.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.query.Query;

public class QueryRequestCreator implements Parcelable.Creator {
    /**
     * The Query is field 2, and readFromParcel reads the same number with Query.CREATOR.
     */
    static void writeToParcel(QueryRequest target, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        // With the false flag, a null query is left out entirely, and readFromParcel then leaves
        // query null.
        SafeParcelWriter.writeParcelable(dest, 2, target.query, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public QueryRequest readFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        int versionCode = 0;
        // Stays null unless a field numbered 2 is read.
        Query query = null;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    query = SafeParcelReader.createParcelable(p, header, Query.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        if (p.dataPosition() == end) {
            return new QueryRequest(versionCode, query);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    /**
     * Reached through newArray; every slot of the new array starts as null.
     */
    public QueryRequest[] createArray(int size) {
        return new QueryRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
