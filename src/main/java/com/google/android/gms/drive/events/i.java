package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.DriveSpace;

import java.util.ArrayList;

public class i implements Parcelable.Creator {
    /**
     * The DriveSpace list is number 2 here but number 4 in ChangesAvailableOptions, so the case
     * labels in bT and bN differ.
     */
    static void a(TransferStateOptions transferStateOptions, Parcel parcel, int flags) {
        int dest = a.aR(parcel);
        a.c(parcel, 1, transferStateOptions.Oe);
        a.c(parcel, 2, transferStateOptions.aAn, false);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bT(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fC(size);
    }

    public TransferStateOptions bT(Parcel parcel) {
        int end = zza.aQ(parcel);
        int i = 0;
        // Stays null, not an empty list, when field 2 is absent.
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    i = zza.g(parcel, header);
                    break;
                case 2:
                    list = zza.c(parcel, header, DriveSpace.CREATOR);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            return new TransferStateOptions(i, list);
        }
        // An int has at most 11 characters, so the 26-character prefix plus end fits the capacity
        // of 37.
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferStateOptions[] fC(int size) {
        return new TransferStateOptions[size];
    }
}
