/*
 * Parcelable holder for a version code and one DriveId. UnsubscribeResourceRequestCreator writes
 * it and, as CREATOR, rebuilds it from a Parcel.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

public class UnsubscribeResourceRequest extends AbstractSafeParcelable {
    public static final Creator<UnsubscribeResourceRequest> CREATOR;
    /**
     * Package-visible, so the creator in this package can read it without a getter.
     */
    final DriveId driveId;
    final int versionCode;

    static {
        CREATOR = new UnsubscribeResourceRequestCreator();
    }

    UnsubscribeResourceRequest(int versionCode, DriveId driveId) {
        this.versionCode = versionCode;
        this.driveId = driveId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UnsubscribeResourceRequestCreator.writeToParcel(this, dest, flags);
    }
}
