/*
 * Converts TransferProgressEvent to and from a Parcel in the safe-parcel layout. writeToParcel
 * brackets fields 1 and 2 with an object header. readFromParcel validates that header, reads
 * fields by number until the recorded end, then builds the event. The two Parcelable.Creator
 * methods forward to readFromParcel and createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.events.internal.TransferProgressData;

public class TransferProgressEventCreator implements Parcelable.Creator {
    /**
     * Field 2 is the only nested value, so it is the only write that takes flags.
     */
    static void writeToParcel(TransferProgressEvent transferProgressEvent, Parcel parcel, int flags) {
        // start marks where the header sits, so that finishObjectHeader can record the total size
        // that readers later use as end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, transferProgressEvent.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, transferProgressEvent.progress, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The class implements the raw Parcelable.Creator interface, so the typed event comes back
        // here as Object.
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TransferProgressEvent readFromParcel(Parcel parcel) {
        // If the data reaches end without field 2, transferProgressData stays null in the event.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        TransferProgressData transferProgressData = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    transferProgressData = SafeParcelReader.createParcelable(parcel, header, TransferProgressData.CREATOR);
                    break;
                default:
                    // A field with an unknown number is skipped by its recorded size, so a parcel
                    // carrying extra fields still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Equality is required because the loop can exit at or past end, and overshooting must
        // throw.
        if (parcel.dataPosition() == end) {
            return new TransferProgressEvent(versionCode, transferProgressData);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferProgressEvent[] createArray(int size) {
        // Entries start as null.
        return new TransferProgressEvent[size];
    }
}
