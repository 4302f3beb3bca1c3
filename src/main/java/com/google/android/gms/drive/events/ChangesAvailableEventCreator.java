/*
 * Converts a ChangesAvailableEvent to and from a Parcel as one length-prefixed object whose fields
 * carry the numbers 1 to 3. writeToParcel writes the version code, account name and options, each
 * behind its own header. readFromParcel walks those headers up to the object's end, puts each
 * value into a local by field number, and only then builds the event. The Parcelable.Creator
 * methods delegate to readFromParcel and createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator for ChangesAvailableEvent. The field numbers written in writeToParcel must match the case labels in
 * readFromParcel.
 */
public class ChangesAvailableEventCreator implements Parcelable.Creator {
    static void writeToParcel(ChangesAvailableEvent changesAvailableEvent, Parcel parcel, int flags) {
        // beginObjectHeader reserves space for the object's size and returns its start.
        // finishObjectHeader fills that size in, so the two calls must enclose every field write.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, changesAvailableEvent.versionCode);
        SafeParcelWriter.writeString(parcel, 2, changesAvailableEvent.accountName, false);
        // flags is passed on so the nested options object is written with the same flags as the
        // event.
        SafeParcelWriter.writeParcelable(parcel, 3, changesAvailableEvent.changesAvailableOptions, flags, false);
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

    public ChangesAvailableEvent readFromParcel(Parcel parcel) {
        // Returns the position where this object ends, taken from the size that finishObjectHeader
        // wrote.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String accountName = null;
        ChangesAvailableOptions changesAvailableOptions = null;
        // A field that is absent from the parcel keeps its default here, so an event written
        // without field 2 is read back with a null account name.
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
                    changesAvailableOptions = SafeParcelReader.createParcelable(parcel, header, ChangesAvailableOptions.CREATOR);
                    break;
                default:
                    // An unlisted field number, such as 7, is skipped by its recorded size, so
                    // reading carries on after it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reads stop exactly at end only if no field ran past the object. An overshoot falls
        // through to the ParseException.
        if (parcel.dataPosition() == end) {
            return new ChangesAvailableEvent(versionCode, accountName, changesAvailableOptions);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public ChangesAvailableEvent[] createArray(int size) {
        return new ChangesAvailableEvent[size];
    }
}
