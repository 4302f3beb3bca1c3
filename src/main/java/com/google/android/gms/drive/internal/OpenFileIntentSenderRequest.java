/*
 * Carries a version code, a title, an array of MIME types, a starting DriveId and a FilterHolder,
 * all set once by the package-private constructor and never changed. Parceling is delegated to
 * OpenFileIntentSenderRequestCreator, whose reader rebuilds the request through CREATOR.
 */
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
    final int versionCode;
    final String title;
    final String[] mimeTypes;
    final DriveId startFolder;
    final FilterHolder filterHolder;

    OpenFileIntentSenderRequest(int versionCode, String title, String[] mimeTypes, DriveId driveId, FilterHolder filterHolder) {
        this.versionCode = versionCode;
        this.title = title;
        this.mimeTypes = mimeTypes;
        // The constructor parameter named driveId fills the field startFolder, which the creator
        // writes as field 4.
        this.startFolder = driveId;
        this.filterHolder = filterHolder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        OpenFileIntentSenderRequestCreator.writeToParcel(this, parcel, flags);
    }
}
