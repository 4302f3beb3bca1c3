/*
 * Carries a version code, a DriveId, an int event type and TransferProgressOptions, all fixed at
 * construction. Parceling goes through RemoveEventListenerRequestCreator: writeToParcel hands this
 * instance to its static writer, and CREATOR reads the same four field numbers back into a new
 * instance.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.TransferProgressOptions;

/**
 * Asks to remove a listener of one event type from a drive item.
 */
public class RemoveEventListenerRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<RemoveEventListenerRequest> CREATOR = new RemoveEventListenerRequestCreator();
    final int versionCode;
    final DriveId driveId;
    final int eventType;
    final TransferProgressOptions transferProgressOptions;

    /**
     * The constructor stores its arguments without checks, so a null DriveId or null options read
     * from a sparse parcel are kept as they are.
     */
    RemoveEventListenerRequest(int versionCode, DriveId driveId, int eventType, TransferProgressOptions transferProgressOptions) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.eventType = eventType;
        this.transferProgressOptions = transferProgressOptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RemoveEventListenerRequestCreator.writeToParcel(this, parcel, flags);
    }
}
