/*
 * Converts a TransferStateOptions to and from a Parcel as one length-prefixed object holding a
 * version code and a list of DriveSpace values. writeToParcel writes both fields between the
 * object header calls. readFromParcel reads headers until the object's end and then builds the
 * options from what it found. The Creator methods delegate to readFromParcel and createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

public class TransferStateOptionsCreator implements Parcelable.Creator {
    /**
     * The DriveSpace list is number 2 here but number 4 in ChangesAvailableOptions, so the case
     * labels in readFromParcel here and in ChangesAvailableOptionsCreator differ.
     */
    static void writeToParcel(TransferStateOptions transferStateOptions, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, transferStateOptions.versionCode);
        // writeTypedList writes each DriveSpace through its own parcel writing. The reader
        // therefore rebuilds the elements with DriveSpace.CREATOR.
        SafeParcelWriter.writeTypedList(parcel, 2, transferStateOptions.spaces, false);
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

    public TransferStateOptions readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // The list is a raw ArrayList filled by createTypedList. It stays null when field 2 is
        // missing, which is not the same as an empty list.
        ArrayList spaces = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    spaces = SafeParcelReader.createTypedList(parcel, header, DriveSpace.CREATOR);
                    break;
                default:
                    // An unexpected field number is skipped by its header's size, so the version
                    // code and list are still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position has to land exactly on end. Any overshoot means a field read went past the
        // object, and the ParseException below is thrown.
        if (parcel.dataPosition() == end) {
            return new TransferStateOptions(versionCode, spaces);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferStateOptions[] createArray(int size) {
        return new TransferStateOptions[size];
    }
}
