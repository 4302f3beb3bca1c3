package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An event telling that changes are available for the account, with the options it was asked with.
 */
public class ChangesAvailableEvent extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ChangesAvailableEvent> CREATOR = new ChangesAvailableEventCreator();
    final int Oe;
    final String aiX;
    final ChangesAvailableOptions aAk;

    ChangesAvailableEvent(int versionCode, String accountName, ChangesAvailableOptions options) {
        this.Oe = versionCode;
        this.aiX = accountName;
        this.aAk = options;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChangesAvailableEventCreator.writeToParcel(this, parcel, flags);
    }
}
