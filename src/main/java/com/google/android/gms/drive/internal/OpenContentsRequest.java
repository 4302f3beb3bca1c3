/*
 * Holds one request's version code, DriveId, mode and request id in final fields set by the
 * package-private constructor. writeToParcel turns the request into a parcel by passing itself to
 * OpenContentsRequestCreator's static writer. The shared CREATOR reads such a parcel back into a
 * new instance.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

/**
 * Asks to open the contents of a drive item in a mode.
 */
public class OpenContentsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OpenContentsRequest> CREATOR = new OpenContentsRequestCreator();
    final int versionCode;
    final DriveId driveId;
    final int mode;
    final int requestId;

    OpenContentsRequest(int versionCode, DriveId driveId, int mode, int requestId) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.mode = mode;
        this.requestId = requestId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OpenContentsRequestCreator.writeToParcel(this, parcel, flags);
    }
}
