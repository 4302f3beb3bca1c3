package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.query.internal.FilterHolder;

/**
 * Asks for an intent that opens a file picker with a title, MIME types and a start folder.
 */
public class OpenFileIntentSenderRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OpenFileIntentSenderRequest> CREATOR = new OpenFileIntentSenderRequestCreator();
    final int Oe;
    final String aBd;
    final String[] aCb;
    final DriveId aBe;
    final FilterHolder aCc;

    OpenFileIntentSenderRequest(int versionCode, String title, String[] mimeTypes, DriveId driveId, FilterHolder filterHolder) {
        this.Oe = versionCode;
        this.aBd = title;
        this.aCb = mimeTypes;
        this.aBe = driveId;
        this.aCc = filterHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OpenFileIntentSenderRequestCreator.writeToParcel(this, parcel, flags);
    }
}
