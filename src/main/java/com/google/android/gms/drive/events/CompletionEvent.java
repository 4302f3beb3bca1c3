/*
 * Holds the outcome for one DriveId: account name, two file descriptors for contents, metadata
 * changes, tracking tags, a status code and a binder, plus a version number. writeToParcel
 * delegates to CompletionEventCreator.writeToParcel, and CREATOR rebuilds instances through the
 * package-private constructor.
 */
package com.google.android.gms.drive.events;

import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.ArrayList;

/**
 * An event telling that an upload of the file with this id completed: its contents before and after, the
 * metadata changes, tracking tags and status.
 */
public class CompletionEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CompletionEvent> CREATOR = new CompletionEventCreator();
    final int versionCode;
    final DriveId driveId;
    final String accountName;
    /**
     * The constructor stores both descriptors and the binder as passed; nothing in this class
     * closes or releases them.
     */
    final ParcelFileDescriptor baseContents;
    final ParcelFileDescriptor modifiedContents;
    final MetadataBundle metadataChanges;
    final ArrayList<String> trackingTags;
    final int status;
    final IBinder releaseCallback;

    /**
     * Each parameter is assigned to its field with no checks, so a null for any object field is
     * kept as null.
     */
    CompletionEvent(int versionCode, DriveId driveId, String accountName, ParcelFileDescriptor baseContents, ParcelFileDescriptor modifiedContents, MetadataBundle metadataChanges, ArrayList<String> trackingTags, int status, IBinder releaseCallback) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.accountName = accountName;
        this.baseContents = baseContents;
        this.modifiedContents = modifiedContents;
        this.metadataChanges = metadataChanges;
        this.trackingTags = trackingTags;
        this.status = status;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CompletionEventCreator.writeToParcel(this, parcel, flags);
    }
}
