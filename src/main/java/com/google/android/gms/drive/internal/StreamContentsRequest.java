/*
 * Carries a version code and one DriveId across a Parcel. writeToParcel hands the fields to
 * StreamContentsRequestCreator, and the same creator is exposed as CREATOR for the reverse step.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

public class StreamContentsRequest extends AbstractSafeParcelable {
    public static final Creator<StreamContentsRequest> CREATOR;
    final DriveId driveId;
    final int versionCode;

    static {
        CREATOR = new StreamContentsRequestCreator();
    }

    /**
     * Package-private, so code outside this package cannot construct it directly.
     */
    StreamContentsRequest(int versionCode, DriveId driveId) {
        this.versionCode = versionCode;
        this.driveId = driveId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StreamContentsRequestCreator.writeToParcel(this, dest, flags);
    }
}
