/*
 * Packs a DriveId, a permission id, a role number, a link flag, an email address and a version
 * code into a parcelable value. UpdatePermissionRequestCreator writes these fields and, as
 * CREATOR, reads them back.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

public class UpdatePermissionRequest extends AbstractSafeParcelable {
    public static final Creator<UpdatePermissionRequest> CREATOR;
    final DriveId driveId;
    final String emailAddress;
    final int role;
    final String permissionId;
    final boolean withLink;
    final int versionCode;

    static {
        CREATOR = new UpdatePermissionRequestCreator();
    }

    /**
     * The arguments run versionCode, driveId, permissionId, role, withLink, emailAddress, which
     * differs from the order the fields are declared in, so callers must follow this parameter
     * order and not the field order.
     */
    UpdatePermissionRequest(int versionCode, DriveId driveId, String permissionId, int role, boolean withLink, String emailAddress) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.permissionId = permissionId;
        this.role = role;
        this.withLink = withLink;
        this.emailAddress = emailAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UpdatePermissionRequestCreator.writeToParcel(this, dest, flags);
    }
}
