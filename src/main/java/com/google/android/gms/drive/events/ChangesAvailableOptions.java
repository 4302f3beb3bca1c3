/*
 * Carries a change count, a repeats flag and a list of spaces with a version number. writeToParcel
 * passes the object to ChangesAvailableOptionsCreator, which writes fields 1 to 4, and CREATOR
 * rebuilds an instance from them.
 */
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
    final int versionCode;
    final int changeCount;
    final boolean repeats;
    /**
     * Raw list whose elements the creator reads with DriveSpace.CREATOR; a null list writes no
     * field and reads back as null.
     */
    final ArrayList spaces;

    ChangesAvailableOptions(int versionCode, int changeCount, boolean repeats, ArrayList spaces) {
        this.versionCode = versionCode;
        this.changeCount = changeCount;
        this.repeats = repeats;
        this.spaces = spaces;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ChangesAvailableOptionsCreator.writeToParcel(this, parcel, flags);
    }
}
