/*
 * Converts OpenContentsRequest to and from a parcel of numbered fields. writeToParcel emits four
 * fields inside an object header, and readFromParcel walks field headers until the recorded end,
 * dispatching on each field id and skipping ids it does not know. The Parcelable.Creator methods
 * createFromParcel and newArray only forward to readFromParcel and createArray, so framework
 * callers and typed callers share one reading path.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

public class OpenContentsRequestCreator implements Parcelable.Creator {
    /**
     * Field numbers here must match readFromParcel: 1 version, 2 DriveId, 3 mode, 4 request id.
     */
    static void writeToParcel(OpenContentsRequest target, Parcel dest, int flags) {
        // The returned start position must be passed to finishObjectHeader after the last field
        // write to complete this object's header, so every field write belongs between the two
        // calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, target.driveId, flags, false);
        SafeParcelWriter.writeInt(dest, 3, target.mode);
        SafeParcelWriter.writeInt(dest, 4, target.requestId);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public OpenContentsRequest readFromParcel(Parcel p) {
        // end is the position just past this object's fields; both the loop and the final equality
        // check measure against it.
        int end = SafeParcelReader.validateObjectHeader(p);
        // Missing fields default to null or 0, so a parcel holding only field 1 still builds a
        // request with a null DriveId.
        int requestId = 0;
        DriveId driveId = null;
        int mode = 0;
        int versionCode = 0;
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
                    mode = SafeParcelReader.readInt(p, header);
                    break;
                case 4:
                    requestId = SafeParcelReader.readInt(p, header);
                    break;
                default:
                    // Skipping unrecognised field ids lets a parcel that carries extra field
                    // numbers still be read.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        if (p.dataPosition() == end) {
            // mode and requestId are both ints; the constructor takes mode first, and swapping
            // them would compile without complaint.
            return new OpenContentsRequest(versionCode, driveId, mode, requestId);
        }
        // The 37 is only the StringBuilder's starting capacity, and the builder grows past it if
        // the message is longer.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public OpenContentsRequest[] createArray(int size) {
        return new OpenContentsRequest[size];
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
