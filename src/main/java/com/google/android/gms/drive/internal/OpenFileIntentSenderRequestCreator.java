/*
 * Serializes OpenFileIntentSenderRequest into five numbered parcel fields and reads them back. The
 * reader loops over field headers until the object's end, assigns each known id to a local and
 * skips the rest. It then checks that it stopped exactly at end before calling the constructor in
 * its parameter order. createFromParcel and newArray forward to readFromParcel and createArray.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.internal.FilterHolder;

public class OpenFileIntentSenderRequestCreator implements Parcelable.Creator {
    /**
     * Fields 2 and 3 are the title and MIME types. Fields 4 and 5 are the DriveId and
     * FilterHolder, the two written with flags.
     */
    static void writeToParcel(OpenFileIntentSenderRequest target, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        // These field numbers are the contract with the switch in readFromParcel. Changing one
        // side without the other makes a value land in the wrong local or be skipped as unknown.
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        SafeParcelWriter.writeString(dest, 2, target.title, false);
        SafeParcelWriter.writeStringArray(dest, 3, target.mimeTypes, false);
        SafeParcelWriter.writeParcelable(dest, 4, target.startFolder, flags, false);
        SafeParcelWriter.writeParcelable(dest, 5, target.filterHolder, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public OpenFileIntentSenderRequest readFromParcel(Parcel p) {
        // validateObjectHeader reads the header that beginObjectHeader and finishObjectHeader
        // wrote, and returns the end position that the loop stops at.
        int end = SafeParcelReader.validateObjectHeader(p);
        int versionCode = 0;
        String title = null;
        // Stays null if field 3 is absent, so a missing array and an empty one are distinct
        // results.
        String[] mimeTypes = null;
        DriveId driveId = null;
        FilterHolder filterHolder = null;
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                case 2:
                    title = SafeParcelReader.createString(p, header);
                    break;
                case 3:
                    // The whole string array is read as a single field, so one header covers all
                    // MIME types.
                    mimeTypes = SafeParcelReader.createStringArray(p, header);
                    break;
                case 4:
                    driveId = SafeParcelReader.createParcelable(p, header, DriveId.CREATOR);
                    break;
                case 5:
                    // DriveId and FilterHolder are each rebuilt by their own CREATOR. A later
                    // header with the same id would replace the earlier value.
                    filterHolder = SafeParcelReader.createParcelable(p, header, FilterHolder.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Every field is optional to the reader, so the request can be built with all of them null
        // and a version code of 0.
        if (p.dataPosition() == end) {
            return new OpenFileIntentSenderRequest(versionCode, title, mimeTypes, driveId, filterHolder);
        }
        // This is reached only when a field read went past end, because the loop exits once the
        // position is at or beyond end.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public OpenFileIntentSenderRequest[] createArray(int size) {
        return new OpenFileIntentSenderRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
