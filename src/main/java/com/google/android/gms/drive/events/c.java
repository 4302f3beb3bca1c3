package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

public class c implements Parcelable.Creator {
    /**
     * The field numbers here must match the case labels in bN. Field 1 is read into versionCode
     * and field 2 into i.
     */
    static void a(ChangesAvailableOptions changesAvailableOptions, Parcel parcel, int flags) {
        int dest = a.aR(parcel);
        a.c(parcel, 1, changesAvailableOptions.Oe);
        a.c(parcel, 2, changesAvailableOptions.aAl);
        a.a(parcel, 3, changesAvailableOptions.aAm);
        a.c(parcel, 4, changesAvailableOptions.aAn, false);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bN(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fw(size);
    }

    public ChangesAvailableOptions bN(Parcel parcel) {
        int end = zza.aQ(parcel);
        int i = 0;
        int versionCode = 0;
        boolean flag = false;
        // Stays null, not empty, when field 4 is absent.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(parcel, header);
                    break;
                case 2:
                    i = zza.g(parcel, header);
                    break;
                case 3:
                    flag = zza.c(parcel, header);
                    break;
                case 4:
                    list = zza.c(parcel, header, DriveSpace.CREATOR);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Arguments follow field order 1 to 4, not the order in which the locals are declared.
            return new ChangesAvailableOptions(versionCode, i, flag, list);
        }
        // Capacity 37 fits the 26-character prefix plus an int of up to 11 characters, such as
        // -2147483648.
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public ChangesAvailableOptions[] fw(int size) {
        return new ChangesAvailableOptions[size];
    }
}
