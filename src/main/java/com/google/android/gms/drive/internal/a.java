package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.events.ChangesAvailableOptions;
import com.google.android.gms.drive.events.TransferProgressOptions;
import com.google.android.gms.drive.events.TransferStateOptions;

public class a implements Parcelable.Creator {
    /**
     * Writes each field under a fixed number: 1 version, 2 DriveId, 3 event type, 4 to 6 the
     * options. The switch in bU must use the same numbers.
     */
    static void a(AddEventListenerRequest target, Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1, target.Oe);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 2, target.azH, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 3, target.awT);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 4, target.aAk, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 5, target.aAE, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 6, target.aAF, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.J(dest, start);
    }

    public AddEventListenerRequest bU(Parcel p) {
        // Fields absent from the parcel keep these defaults: null for objects and 0 for ints.
        int end = zza.aQ(p);
        DriveId driveId = null;
        ChangesAvailableOptions changesAvailableOptions = null;
        TransferStateOptions transferStateOptions = null;
        TransferProgressOptions transferProgressOptions = null;
        int eventType = 0;
        int versionCode = 0;
        // Fields are matched by number, not position, so the write order above can change freely.
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    driveId = zza.a(p, header, DriveId.CREATOR);
                    break;
                case 3:
                    eventType = zza.g(p, header);
                    break;
                case 4:
                    changesAvailableOptions = zza.a(p, header, ChangesAvailableOptions.CREATOR);
                    break;
                case 5:
                    transferStateOptions = zza.a(p, header, TransferStateOptions.CREATOR);
                    break;
                case 6:
                    transferProgressOptions = zza.a(p, header, TransferProgressOptions.CREATOR);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // Stopping anywhere but exactly at end means the reader went past its bounds, and the
        // parcel is rejected.
        if (p.dataPosition() == end) {
            return new AddEventListenerRequest(versionCode, driveId, eventType, changesAvailableOptions, transferStateOptions, transferProgressOptions);
        }
        // 37 is only a capacity hint: 26 characters of text plus 11 for the longest int,
        // "-2147483648".
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public AddEventListenerRequest[] fD(int size) {
        return new AddEventListenerRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bU(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fD(size);
    }
}
