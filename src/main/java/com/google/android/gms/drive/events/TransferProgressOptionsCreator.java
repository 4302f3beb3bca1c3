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
        int dest = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, transferProgressOptions.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, transferProgressOptions.transferType);
        SafeParcelWriter.finishObjectHeader(parcel, dest);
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
        int i = 0;
        // Stays 0 when field 2 is absent, so the options carry 0 and no error is raised.
        int value = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    value = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end throws instead of returning options built from an overread.
        if (parcel.dataPosition() == end) {
            return new TransferProgressOptions(i, value);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferProgressOptions[] createArray(int size) {
        return new TransferProgressOptions[size];
    }
}
