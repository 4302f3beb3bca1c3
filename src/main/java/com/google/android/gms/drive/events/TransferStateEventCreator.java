/*
 * Serializes TransferStateEvent in the safe-parcel layout. writeToParcel emits fields 1 to 3
 * inside an object header. readFromParcel walks field headers up to the header's end and fills
 * locals by number. The event is built only when the read stops exactly at that end; otherwise a
 * ParseException is thrown. The Creator interface methods forward to readFromParcel and
 * createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.events.internal.TransferProgressData;

import java.util.ArrayList;

public class TransferStateEventCreator implements Parcelable.Creator {
    /**
     * Field 3 is a list of TransferProgressData. Its number must match case 3 in readFromParcel, which reads
     * it with that type's creator.
     */
    static void writeToParcel(TransferStateEvent transferStateEvent, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, transferStateEvent.versionCode);
        SafeParcelWriter.writeString(parcel, 2, transferStateEvent.accountName, false);
        // writeTypedList takes no flags, so this method's flags argument goes unused in every
        // write.
        SafeParcelWriter.writeTypedList(parcel, 3, transferStateEvent.transfers, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The raw Creator interface makes this return Object even though readFromParcel returns
        // TransferStateEvent.
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public TransferStateEvent readFromParcel(Parcel parcel) {
        // validateObjectHeader yields this object's end position; fields are read only while the
        // position is before it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String accountName = null;
        // A raw list whose elements come from TransferProgressData.CREATOR. It stays null, not
        // empty, when field 3 is missing.
        ArrayList transfers = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    accountName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    transfers = SafeParcelReader.createTypedList(parcel, header, TransferProgressData.CREATOR);
                    break;
                default:
                    // A field of any other number is skipped, so fields unknown to this reader
                    // never reach the event.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // versionCode, accountName and transfers are passed in field order 1, 2, 3.
            return new TransferStateEvent(versionCode, accountName, transfers);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferStateEvent[] createArray(int size) {
        // Entries start as null.
        return new TransferStateEvent[size];
    }
}
