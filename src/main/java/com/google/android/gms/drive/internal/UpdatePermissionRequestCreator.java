/*
 * Converts an UpdatePermissionRequest to and from a Parcel in the SafeParcel layout. writeToParcel
 * writes six fields tagged 1 to 6 inside one length-prefixed object header. createFromParcel walks
 * the same object field by field, dispatching on each id until it reaches the end recorded in the
 * header. Fields arrive in any order and are matched only by id, so an id must never be reused for
 * a different field on one side alone.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

/**
 * UpdatePermissionRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 driveId, 3 permissionId,
 * 4 role, 5 withLink, 6 emailAddress.
 */
public class UpdatePermissionRequestCreator implements Parcelable.Creator<UpdatePermissionRequest> {
    static void writeToParcel(UpdatePermissionRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, value.driveId, flags, false);
        // A null permissionId is omitted because of the trailing false. After reading, the field
        // then stays at its null default rather than becoming an empty string.
        SafeParcelWriter.writeString(parcel, 3, value.permissionId, false);
        SafeParcelWriter.writeInt(parcel, 4, value.role);
        // withLink travels as its own boolean field. If the field is absent, createFromParcel
        // falls back to false.
        SafeParcelWriter.writeBoolean(parcel, 5, value.withLink);
        SafeParcelWriter.writeString(parcel, 6, value.emailAddress, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public UpdatePermissionRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DriveId driveId = null;
        String permissionId = null;
        // Any field missing from the parcel keeps its starting value here. For example, a parcel
        // holding only fields 1 and 2 yields permissionId null, role 0, withLink false and
        // emailAddress null.
        int role = 0;
        boolean withLink = false;
        String emailAddress = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id appears twice, the later read overwrites the earlier one, because each case
            // simply reassigns its local.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    driveId = SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    permissionId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    role = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    withLink = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    emailAddress = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // The field header carries the field's size, so an id this reader does not
                    // know, such as 7, is stepped over and the rest still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping exactly at end is required; any overshoot means the sizes in the parcel do not
        // add up.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new UpdatePermissionRequest(versionCode, driveId, permissionId, role, withLink, emailAddress);
    }

    @Override
    public UpdatePermissionRequest[] newArray(int size) {
        return new UpdatePermissionRequest[size];
    }
}
