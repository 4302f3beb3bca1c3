/*
 * Converts RemoveEventListenerRequest to a parcel of four numbered fields and back. The reader
 * collects each known field into a local, skips unknown ids and stops when the position reaches
 * the end returned by validateObjectHeader. It builds the request only if it stopped exactly there
 * and otherwise throws ParseException. createFromParcel and newArray forward to the typed
 * readFromParcel and createArray.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.TransferProgressOptions;

public class RemoveEventListenerRequestCreator implements Parcelable.Creator {
    /**
     * Fields 1 to 3 use the same numbering as the add request, but the TransferProgressOptions
     * sits at 4 here, not 6. Each reader must match its own writer.
     */
    static void writeToParcel(RemoveEventListenerRequest target, Parcel dest, int flags) {
        // The returned start must be handed to finishObjectHeader after the last field write;
        // anything written after that call is not part of this object's fields.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, target.versionCode);
        SafeParcelWriter.writeParcelable(dest, 2, target.driveId, flags, false);
        SafeParcelWriter.writeInt(dest, 3, target.eventType);
        SafeParcelWriter.writeParcelable(dest, 4, target.transferProgressOptions, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public RemoveEventListenerRequest readFromParcel(Parcel p) {
        int end = SafeParcelReader.validateObjectHeader(p);
        // Unset fields stay null or 0, so a parcel with only fields 1 and 3 yields a request with
        // a null DriveId and null options.
        DriveId driveId = null;
        int eventType = 0;
        TransferProgressOptions transferProgressOptions = null;
        int versionCode = 0;
        // Order in the parcel does not matter; each header's number picks the case.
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
                    // The nested options are rebuilt by TransferProgressOptions.CREATOR, and a
                    // repeated field 4 would overwrite the earlier value.
                    transferProgressOptions = SafeParcelReader.createParcelable(p, header, TransferProgressOptions.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra field numbers still reads.
                    SafeParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // The loop ends once the position reaches end. Equality confirms no field overran it;
        // otherwise the parcel is rejected.
        if (p.dataPosition() == end) {
            return new RemoveEventListenerRequest(versionCode, driveId, eventType, transferProgressOptions);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public RemoveEventListenerRequest[] createArray(int size) {
        return new RemoveEventListenerRequest[size];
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
