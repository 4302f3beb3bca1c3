/*
 * Moves StreamContentsRequest through a parcel holding a version int and a DriveId. writeToParcel
 * brackets the two fields between beginObjectHeader and finishObjectHeader. createFromParcel reads
 * headers until the end that validateObjectHeader reports, skipping unknown ids, then builds the
 * request, or throws ParseException if a read ran past end.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

/**
 * StreamContentsRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 driveId.
 */
public class StreamContentsRequestCreator implements Parcelable.Creator<StreamContentsRequest> {
    static void writeToParcel(StreamContentsRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, value.driveId, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public StreamContentsRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // If field 2 never appears, the request is built with a null DriveId; a parcel holding
        // only version 1 gives version 1 and driveId null.
        DriveId driveId = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    driveId = SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    break;
                default:
                    // Ignoring unknown ids keeps parcels with extra fields readable.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new StreamContentsRequest(versionCode, driveId);
    }

    @Override
    public StreamContentsRequest[] newArray(int size) {
        return new StreamContentsRequest[size];
    }
}
