package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

public class UpdatePermissionRequest extends AbstractSafeParcelable {
    public static final Creator<UpdatePermissionRequest> CREATOR;
    final DriveId azH;
    final String aAK;
    final int aCh;
    final String azW;
    final boolean aAJ;
    final int Oe;

    static {
        CREATOR = new UpdatePermissionRequestCreator();
    }

    /**
     * Parameters come in a different order from the field declarations and are assigned by name;
     * swapping the two String arguments at a call site would still compile.
     */
    UpdatePermissionRequest(int versionCode, DriveId driveId, String permissionId, int role, boolean withLink, String emailAddress) {
        this.Oe = versionCode;
        this.azH = driveId;
        this.azW = permissionId;
        this.aCh = role;
        this.aAJ = withLink;
        this.aAK = emailAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UpdatePermissionRequestCreator.writeToParcel(this, dest, flags);
    }
}
