/*
 * Carries a version code and a raw list of DriveSpace values. TransferStateOptionsCreator writes
 * them as fields 1 and 2 and rebuilds them through this package-private constructor. The list is
 * null when field 2 is missing.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

/**
 * What a transfer state listener asks for: the drive spaces.
 */
public class TransferStateOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransferStateOptions> CREATOR = new TransferStateOptionsCreator();
    final int versionCode;
    /**
     * Elements are built by DriveSpace.CREATOR when read.
     */
    final ArrayList spaces;

    TransferStateOptions(int versionCode, ArrayList spaces) {
        this.versionCode = versionCode;
        this.spaces = spaces;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TransferStateOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
