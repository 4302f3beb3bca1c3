/*
 * Converts SyncInfoResult to and from the SafeParcel format, using ids 1 to 4 for the version,
 * status, timestamp and sync flag. writeToParcel emits the fields inside one object header, and
 * createFromParcel walks the headers back by id until the object's end. The sync flag is a
 * nullable Boolean, so it can be absent as well as true or false.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;

/**
 * SyncInfoResult's Creator. Field ids follow the constructor: 1 versionCode, 2 status, 3 timestamp, 4
 * syncEnabled.
 */
public class SyncInfoResultCreator implements Parcelable.Creator<SyncInfoResult> {
    static void writeToParcel(SyncInfoResult value, Parcel parcel, int flags) {
        // The object header opened here is closed by finishObjectHeader, which stores the size.
        // The long timestamp is always written, but a null status or a null syncEnabled is omitted
        // because writeNull is false.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getStatus(), flags, false);
        SafeParcelWriter.writeLong(parcel, 3, value.getTimestamp());
        SafeParcelWriter.writeBooleanObject(parcel, 4, value.isSyncEnabled(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SyncInfoResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Status status = null;
        long timestamp = 0;
        Boolean syncEnabled = null;
        // Each header's id chooses the variable. For example, a parcel without id 4 leaves
        // syncEnabled null rather than false, and one without id 3 leaves timestamp at 0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 3:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    syncEnabled = SafeParcelReader.readBooleanObject(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Any position past end means a field overran the object, so the result is rejected.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // A null syncEnabled is passed through as null, which keeps "unknown" distinct from false.
        return new SyncInfoResult(versionCode, status, timestamp, syncEnabled);
    }

    @Override
    public SyncInfoResult[] newArray(int size) {
        return new SyncInfoResult[size];
    }
}
