/*
 * Reads and writes TransferProgressOptions in the safe-parcel layout: an object header whose size
 * bounds the read, followed by two numbered int fields. readFromParcel loops over field headers,
 * dispatches on the number and skips any other number. It returns options only if it stopped
 * exactly at the recorded end. createFromParcel and newArray forward to readFromParcel and
 * createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class TransferProgressOptionsCreator implements Parcelable.Creator {
    /**
     * Both fields are plain ints numbered 1 and 2. readFromParcel must keep the same numbering.
     */
    static void writeToParcel(TransferProgressOptions transferProgressOptions, Parcel parcel, int flags) {
        // Returns the header's position, which finishObjectHeader needs in order to record the
        // size of everything written between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, transferProgressOptions.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, transferProgressOptions.transferType);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TransferProgressOptions readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Stays 0 when field 2 is absent, so the options carry 0 and no error is raised.
        int transferType = 0;
        while (parcel.dataPosition() < end) {
            // Each header carries the field number that the switch dispatches on.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    transferType = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // A field number other than 1 or 2, such as one added by a newer writer, is
                    // skipped rather than failing the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end throws instead of returning options built from an overread.
        if (parcel.dataPosition() == end) {
            return new TransferProgressOptions(versionCode, transferType);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferProgressOptions[] createArray(int size) {
        return new TransferProgressOptions[size];
    }
}
