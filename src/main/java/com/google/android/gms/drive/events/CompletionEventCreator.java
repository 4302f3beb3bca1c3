/*
 * Converts a CompletionEvent to and from a Parcel as one length-prefixed object with nine numbered
 * fields: ids, account, two file descriptors, metadata changes, tracking tags, a status and a
 * binder. writeToParcel writes them in number order between the object header calls.
 * readFromParcel reads headers until the end position, keeps each value in a local chosen by field
 * number, and then passes those locals to the constructor. The Creator methods createFromParcel
 * and newArray delegate to readFromParcel and createArray.
 */
package com.google.android.gms.drive.events;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.ArrayList;

public class CompletionEventCreator implements Parcelable.Creator {
    static void writeToParcel(CompletionEvent completionEvent, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, completionEvent.versionCode);
        // Each nested Parcelable (DriveId, both file descriptors, MetadataBundle) gets the
        // caller's flags, so every nested object is written with the same flags as the event.
        SafeParcelWriter.writeParcelable(parcel, 2, completionEvent.driveId, flags, false);
        SafeParcelWriter.writeString(parcel, 3, completionEvent.accountName, false);
        SafeParcelWriter.writeParcelable(parcel, 4, completionEvent.baseContents, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, completionEvent.modifiedContents, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, completionEvent.metadataChanges, flags, false);
        // The tag list is written as field 7 and read back with createStringList, which gives an
        // ArrayList of strings.
        SafeParcelWriter.writeStringList(parcel, 7, completionEvent.trackingTags, false);
        SafeParcelWriter.writeInt(parcel, 8, completionEvent.status);
        // The binder is written as a raw IBinder reference, not flattened data, and readIBinder
        // reads it back as field 9.
        SafeParcelWriter.writeIBinder(parcel, 9, completionEvent.releaseCallback, false);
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

    public CompletionEvent readFromParcel(Parcel parcel) {
        // end marks where this object's data stops. Every read in the loop below is limited to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The locals are declared in a different order from the field numbers. Only the
        // constructor call fixes the order, so a new field needs a local, a case label and a
        // constructor argument.
        DriveId driveId = null;
        String accountName = null;
        ParcelFileDescriptor baseContents = null;
        ParcelFileDescriptor modifiedContents = null;
        MetadataBundle metadataChanges = null;
        ArrayList<String> trackingTags = null;
        IBinder releaseCallback = null;
        int versionCode = 0;
        // A parcel without field 8 gives status 0, and one without field 1 gives versionCode 0.
        int status = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    driveId = SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    accountName = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    // Fields 4 and 5 both use ParcelFileDescriptor.CREATOR. Only the case label
                    // decides which one becomes baseContents and which becomes modifiedContents.
                    baseContents = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 5:
                    modifiedContents = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;
                case 6:
                    metadataChanges = SafeParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                case 7:
                    trackingTags = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 8:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    releaseCallback = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // An unknown field number is skipped by the size in its header, so later
                    // fields are still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position must equal end exactly. If a field read past the object, the ParseException
        // below is thrown instead of returning an event.
        if (parcel.dataPosition() == end) {
            // Arguments go in field-number order: status is field 8 and releaseCallback is field 9.
            return new CompletionEvent(versionCode, driveId, accountName, baseContents, modifiedContents, metadataChanges, trackingTags, status, releaseCallback);
        }
        // 37 is only the builder's starting capacity, and the message grows past it when needed.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public CompletionEvent[] createArray(int size) {
        return new CompletionEvent[size];
    }
}
