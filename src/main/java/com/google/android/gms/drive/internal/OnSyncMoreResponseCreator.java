/*
 * Converts an OnSyncMoreResponse, which is a version code plus one flag, to and from a safe-parcel
 * record. readFromParcel walks field headers up to the end given by the object header. Any field
 * missing from the parcel keeps its default of 0 or false. The raw Parcelable.Creator methods
 * forward to the typed ones.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class OnSyncMoreResponseCreator implements Parcelable.Creator {
    /**
     * Field 1 is the version code and field 2 the boolean; readFromParcel reads them back by the same numbers.
     */
    static void writeToParcel(OnSyncMoreResponse target, Parcel dest, int flags) {
        // The start position lets finishObjectHeader record the size once both fields are written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        SafeParcelWriter.writeBoolean(dest, 2, target.hasMore);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public OnSyncMoreResponse readFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        int versionCode = 0;
        boolean hasMore = false;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    // If field 2 never appears, hasMore stays false.
                    hasMore = SafeParcelReader.readBoolean(p, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Any position other than end means a field overran the record, and that is reported as a
        // ParseException.
        if (p.dataPosition() == end) {
            return new OnSyncMoreResponse(versionCode, hasMore);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public OnSyncMoreResponse[] createArray(int size) {
        return new OnSyncMoreResponse[size];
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
