package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.drive.events.internal.TransferProgressData;

public class f implements Parcelable.Creator {
    /**
     * Field 2 is the only nested value, so it is the only write that takes flags.
     */
    static void a(TransferProgressEvent transferProgressEvent, Parcel parcel, int flags) {
        int dest = a.aR(parcel);
        a.c(parcel, 1, transferProgressEvent.Oe);
        a.a(parcel, 2, transferProgressEvent.aAz, flags, false);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bQ(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fz(size);
    }

    public TransferProgressEvent bQ(Parcel parcel) {
        // If the data reaches end without field 2, transferProgressData stays null in the event.
        int end = zza.aQ(parcel);
        int i = 0;
        TransferProgressData transferProgressData = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    i = zza.g(parcel, header);
                    break;
                case 2:
                    transferProgressData = zza.a(parcel, header, TransferProgressData.CREATOR);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // Equality is required because the loop can exit at or past end, and overshooting must
        // throw.
        if (parcel.dataPosition() == end) {
            return new TransferProgressEvent(i, transferProgressData);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public TransferProgressEvent[] fz(int size) {
        return new TransferProgressEvent[size];
    }
}
