/*
 * Wraps one TransferProgressData with a version code. TransferProgressEventCreator writes them as
 * fields 1 and 2, and its readFromParcel calls this constructor, leaving progress null when field
 * 2 is absent.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.events.internal.TransferProgressData;

/**
 * An event carrying the progress of one transfer.
 */
public class TransferProgressEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransferProgressEvent> CREATOR = new TransferProgressEventCreator();
    /**
     * Written as field 1 and handed back unchanged on read; nothing here checks its value.
     */
    final int versionCode;
    final TransferProgressData progress;

    TransferProgressEvent(int versionCode, TransferProgressData progress) {
        this.versionCode = versionCode;
        this.progress = progress;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TransferProgressEventCreator.writeToParcel(this, parcel, flags);
    }
}
