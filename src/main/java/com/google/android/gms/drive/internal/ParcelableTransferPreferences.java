/*
 * Stores transfer settings as a version code, two int preferences and a boolean, all fixed at
 * construction. writeToParcel delegates to ParcelableTransferPreferencesCreator and CREATOR
 * rebuilds an instance from such a parcel, so these two classes must agree on field numbering.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Transfer preferences: the network and battery usage preferences and whether notifications show.
 */
public class ParcelableTransferPreferences extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableTransferPreferences> CREATOR = new ParcelableTransferPreferencesCreator();
    final int versionCode;
    final int networkPreference;
    final int batteryUsagePreference;
    final boolean notificationsEnabled;

    /**
     * Parameters are positional: networkPreference comes before batteryUsagePreference, matching
     * the creator's constructor call.
     */
    ParcelableTransferPreferences(int versionCode, int networkPreference, int batteryUsagePreference, boolean notificationsEnabled) {
        this.versionCode = versionCode;
        this.networkPreference = networkPreference;
        this.batteryUsagePreference = batteryUsagePreference;
        this.notificationsEnabled = notificationsEnabled;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelableTransferPreferencesCreator.writeToParcel(this, parcel, flags);
    }
}
