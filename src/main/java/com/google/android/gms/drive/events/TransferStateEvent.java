/*
 * Holds an account name and a raw list of transfer entries, together with a version code.
 * TransferStateEventCreator writes them as fields 1 to 3 and rebuilds the event, producing the
 * list elements with TransferProgressData.CREATOR.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.events.internal.TransferProgressData;

import java.util.ArrayList;

/**
 * An event carrying the state of each transfer of the account.
 */
public class TransferStateEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransferStateEvent> CREATOR = new TransferStateEventCreator();
    final int versionCode;
    final String accountName;
    /**
     * Raw type: nothing here checks the element types.
     */
    final ArrayList transfers;

    TransferStateEvent(int versionCode, String accountName, ArrayList transfers) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.transfers = transfers;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TransferStateEventCreator.writeToParcel(this, parcel, flags);
    }
}
