package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

/**
 * What a changes-available listener asks for: a change count, whether it repeats, and the drive spaces.
 */
public class ChangesAvailableOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ChangesAvailableOptions> CREATOR = new ChangesAvailableOptionsCreator();
    final int Oe;
    final int aAl;
    final boolean aAm;
    final ArrayList aAn;

    ChangesAvailableOptions(int versionCode, int changeCount, boolean repeats, ArrayList spaces) {
        this.Oe = versionCode;
        this.aAl = changeCount;
        this.aAm = repeats;
        this.aAn = spaces;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChangesAvailableOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
