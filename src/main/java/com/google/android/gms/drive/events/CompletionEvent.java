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
    final int Oe;
    final DriveId azH;
    final String aiX;
    final ParcelFileDescriptor aAp;
    final ParcelFileDescriptor aAq;
    final MetadataBundle aAr;
    final ArrayList<String> aAs;
    final int amo;
    final IBinder aAt;

    CompletionEvent(int versionCode, DriveId driveId, String accountName, ParcelFileDescriptor baseContents, ParcelFileDescriptor modifiedContents, MetadataBundle metadataChanges, ArrayList<String> trackingTags, int status, IBinder releaseCallback) {
        this.Oe = versionCode;
        this.azH = driveId;
        this.aiX = accountName;
        this.aAp = baseContents;
        this.aAq = modifiedContents;
        this.aAr = metadataChanges;
        this.aAs = trackingTags;
        this.amo = status;
        this.aAt = releaseCallback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        CompletionEventCreator.writeToParcel(this, parcel, flags);
    }
}
