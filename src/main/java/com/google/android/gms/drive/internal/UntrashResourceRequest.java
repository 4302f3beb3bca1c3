/*
 * Parcelable holder for a version code and one DriveId. UntrashResourceRequestCreator writes it
 * and, as CREATOR, rebuilds it from a Parcel.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

public class UntrashResourceRequest extends AbstractSafeParcelable {
    public static final Creator<UntrashResourceRequest> CREATOR;
    /**
     * Package-visible, so the creator in this package can read it without a getter.
     */
    final DriveId driveId;
    final int versionCode;

    static {
        CREATOR = new UntrashResourceRequestCreator();
    }

    UntrashResourceRequest(int versionCode, DriveId driveId) {
        this.versionCode = versionCode;
        this.driveId = driveId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UntrashResourceRequestCreator.writeToParcel(this, dest, flags);
    }
}
