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
    final int Oe;
    final DriveId aAQ;
    final int azG;
    final int aCa;

    OpenContentsRequest(int versionCode, DriveId driveId, int mode, int requestId) {
        this.Oe = versionCode;
        this.aAQ = driveId;
        this.azG = mode;
        this.aCa = requestId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OpenContentsRequestCreator.writeToParcel(this, parcel, flags);
    }
}
