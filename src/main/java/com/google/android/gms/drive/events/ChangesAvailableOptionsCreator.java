/*
 * Converts ChangesAvailableOptions to and from a SafeParcel object. writeToParcel frames fields 1
 * to 4 between an object header and its closing call. readFromParcel walks fields by id up to the
 * object's end offset and then builds the options. createFromParcel and newArray forward to the
 * typed methods to meet the Parcelable.Creator contract.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

public class ChangesAvailableOptionsCreator implements Parcelable.Creator {
    /**
     * The field numbers here must match the case labels in readFromParcel. Field 1 is read into versionCode
     * and field 2 into changeCount.
     */
    static void writeToParcel(ChangesAvailableOptions changesAvailableOptions, Parcel parcel, int flags) {
        // The returned start offset is passed to finishObjectHeader, so every field write must
        // stay between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, changesAvailableOptions.versionCode);
        SafeParcelWriter.writeInt(parcel, 2, changesAvailableOptions.changeCount);
        SafeParcelWriter.writeBoolean(parcel, 3, changesAvailableOptions.repeats);
        // With false, a null list writes no field, so the reader leaves spaces null rather than
        // empty.
        SafeParcelWriter.writeTypedList(parcel, 4, changesAvailableOptions.spaces, false);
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

    public ChangesAvailableOptions readFromParcel(Parcel parcel) {
        // Returns the offset where this object ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int changeCount = 0;
        int versionCode = 0;
        boolean repeats = false;
        // Stays null, not empty, when field 4 is absent.
        ArrayList spaces = null;
        // Fields may arrive in any order; one that never appears keeps its initial 0, false or
        // null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    changeCount = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    repeats = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    spaces = SafeParcelReader.createTypedList(parcel, header, DriveSpace.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 4 are skipped by their declared size, so a writer with
                    // extra fields still parses here.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits only at or past end, so any other position means a field overran its
        // declared length and the parse fails.
        if (parcel.dataPosition() == end) {
            // Arguments follow field order 1 to 4, not the order in which the locals are declared.
            return new ChangesAvailableOptions(versionCode, changeCount, repeats, spaces);
        }
        // Capacity 37 fits the 26-character prefix plus an int of up to 11 characters, such as
        // -2147483648.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public ChangesAvailableOptions[] createArray(int size) {
        return new ChangesAvailableOptions[size];
    }
}
