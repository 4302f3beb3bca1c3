/*
 * Converts an UpdateMetadataRequest to and from a Parcel in the SafeParcel layout. writeToParcel
 * opens a length-prefixed object header, writes fields 1 to 3 tagged with their ids, and then
 * patches the length in. createFromParcel reads that header to find where the object ends and
 * dispatches each field by id until it reaches that point. The two methods must agree on the id of
 * every field, because the reader matches fields by id and not by their position.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

/**
 * UpdateMetadataRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 driveId, 3 metadata.
 */
public class UpdateMetadataRequestCreator implements Parcelable.Creator<UpdateMetadataRequest> {
    static void writeToParcel(UpdateMetadataRequest value, Parcel parcel, int flags) {
        // The returned start position is what lets finishObjectHeader go back and fill in the
        // object's total size once every field has been written. Without that size the reader
        // could not tell where this object stops.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, value.driveId, flags, false);
        // With the trailing false, a null value is left out of the parcel rather than written as
        // an empty field. The reader's null default then stands in for it.
        SafeParcelWriter.writeParcelable(parcel, 3, value.metadata, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public UpdateMetadataRequest createFromParcel(Parcel parcel) {
        // end is the position just past this object. The loop stops there, which leaves any data
        // that follows in the parcel for the caller.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DriveId driveId = null;
        MetadataBundle metadata = null;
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
                    metadata = SafeParcelReader.createParcelable(parcel, header, MetadataBundle.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Landing past end means a field's declared size ran beyond the object. That points to a
        // corrupt or mismatched parcel, so it fails instead of returning a half-read request.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new UpdateMetadataRequest(versionCode, driveId, metadata);
    }

    @Override
    public UpdateMetadataRequest[] newArray(int size) {
        return new UpdateMetadataRequest[size];
    }
}
