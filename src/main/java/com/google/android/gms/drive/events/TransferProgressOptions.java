/*
 * Carries a version code and a transfer type as immutable ints. TransferProgressOptionsCreator
 * serializes them under field numbers 1 and 2 and rebuilds them through this package-private
 * constructor.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * What a transfer progress listener asks for: the kind of transfer.
 */
public class TransferProgressOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransferProgressOptions> CREATOR = new TransferProgressOptionsCreator();
    final int versionCode;
    /**
     * Stored as given; no range is checked here or on read.
     */
    final int transferType;

    TransferProgressOptions(int versionCode, int transferType) {
        this.versionCode = versionCode;
        this.transferType = transferType;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TransferProgressOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
