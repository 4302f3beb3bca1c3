/*
 * Holds an account name and its change options with a version number. writeToParcel hands the
 * object to ChangesAvailableEventCreator, which writes them as fields 1 to 3, and CREATOR reads
 * them back.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An event telling that changes are available for the account, with the options it was asked with.
 */
public class ChangesAvailableEvent extends AbstractSafeParcelable {
    /**
     * CREATOR's readFromParcel builds instances through the package-private constructor below,
     * passing each parsed field.
     */
    public static final Parcelable.Creator<ChangesAvailableEvent> CREATOR = new ChangesAvailableEventCreator();
    final int versionCode;
    final String accountName;
    final ChangesAvailableOptions changesAvailableOptions;

    ChangesAvailableEvent(int versionCode, String accountName, ChangesAvailableOptions options) {
        this.versionCode = versionCode;
        this.accountName = accountName;
        this.changesAvailableOptions = options;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChangesAvailableEventCreator.writeToParcel(this, parcel, flags);
    }
}
