/*
 * Turns an AddEventListenerRequest into a safe-parcel record and back again. writeToParcel writes
 * six numbered fields between an object header and its finish. readFromParcel validates that
 * header to learn where the record ends, then reads field headers and acts on each field number
 * until it reaches that end. Unknown fields are skipped, and missing ones keep their defaults of
 * null or 0. createFromParcel and newArray are the Parcelable.Creator entry points, and they only
 * forward to readFromParcel and createArray.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangesAvailableOptions;
import com.google.android.gms.drive.events.TransferProgressOptions;
import com.google.android.gms.drive.events.TransferStateOptions;

public class AddEventListenerRequestCreator implements Parcelable.Creator {
    /**
     * Writes each field under a fixed number: 1 version, 2 DriveId, 3 event type, 4 to 6 the
     * options. The switch in readFromParcel must use the same numbers.
     */
    static void writeToParcel(AddEventListenerRequest target, Parcel dest, int flags) {
        // finishObjectHeader needs this start position to store how long the record turned out
        // once all fields are written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        // The false argument means a null DriveId is not written at all, so the reader keeps its
        // null default for field 2.
        SafeParcelWriter.writeParcelable(dest, 2, target.driveId, flags, false);
        SafeParcelWriter.writeInt(dest, 3, target.eventType);
        SafeParcelWriter.writeParcelable(dest, 4, target.changesAvailableOptions, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, target.transferStateOptions, flags, false);
        SafeParcelWriter.writeParcelable(dest, 6, target.transferProgressOptions, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public AddEventListenerRequest readFromParcel(Parcel p) {
        // The returned value is the position just past this record, and the loop below must stop
        // there.
        int end = SafeParcelReader.validateObjectHeader(p);
        DriveId driveId = null;
        ChangesAvailableOptions changesAvailableOptions = null;
        TransferStateOptions transferStateOptions = null;
        TransferProgressOptions transferProgressOptions = null;
        int eventType = 0;
        int versionCode = 0;
        // Fields may come in any order; if a number appears twice, the later value overwrites the
        // earlier one.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    driveId = SafeParcelReader.createParcelable(p, header, DriveId.CREATOR);
                    break;
                case 3:
                    eventType = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    changesAvailableOptions = SafeParcelReader.createParcelable(p, header, ChangesAvailableOptions.CREATOR);
                    break;
                case 5:
                    transferStateOptions = SafeParcelReader.createParcelable(p, header, TransferStateOptions.CREATOR);
                    break;
                case 6:
                    transferProgressOptions = SafeParcelReader.createParcelable(p, header, TransferProgressOptions.CREATOR);
                    break;
                default:
                    // Skipping an unknown number by its stored size keeps the position in line for
                    // the next header.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Landing exactly on end shows the fields filled the record; going past it means a field
        // size was wrong, so a ParseException is thrown instead of returning a half-read object.
        if (p.dataPosition() == end) {
            return new AddEventListenerRequest(versionCode, driveId, eventType, changesAvailableOptions, transferStateOptions, transferProgressOptions);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public AddEventListenerRequest[] createArray(int size) {
        return new AddEventListenerRequest[size];
    }

    /**
     * The raw Creator interface makes the return type Object, so this only forwards to the typed
     * reader.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
