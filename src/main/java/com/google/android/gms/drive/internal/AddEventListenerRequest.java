/*
 * Bundles a version code, a DriveId, an event type and three option objects for adding a listener.
 * AddEventListenerRequestCreator writes them as fields 1 to 6 and reads them back by number, so
 * any option left out of the parcel comes back null. The constructor does not check eventType
 * against which option object is set.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangesAvailableOptions;
import com.google.android.gms.drive.events.TransferProgressOptions;
import com.google.android.gms.drive.events.TransferStateOptions;

/**
 * Asks to add a listener for one event type on a drive item, with the options of that type.
 */
public class AddEventListenerRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AddEventListenerRequest> CREATOR = new AddEventListenerRequestCreator();
    final int versionCode;
    final DriveId driveId;
    final int eventType;
    /**
     * Written as nested field 4 with flags passed through; may be null after a read.
     */
    final ChangesAvailableOptions changesAvailableOptions;
    final TransferStateOptions transferStateOptions;
    final TransferProgressOptions transferProgressOptions;

    AddEventListenerRequest(int versionCode, DriveId driveId, int eventType, ChangesAvailableOptions changesAvailableOptions, TransferStateOptions transferStateOptions, TransferProgressOptions transferProgressOptions) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.eventType = eventType;
        this.changesAvailableOptions = changesAvailableOptions;
        this.transferStateOptions = transferStateOptions;
        this.transferProgressOptions = transferProgressOptions;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AddEventListenerRequestCreator.writeToParcel(this, parcel, flags);
    }
}
