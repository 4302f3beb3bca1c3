package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Creator for ChangesAvailableEvent. The field numbers written in a must match the case labels in
 * bM.
 */
public class b implements Parcelable.Creator {
    static void a(ChangesAvailableEvent changesAvailableEvent, Parcel parcel, int flags) {
        // The value returned here is passed to the closing call, so every field write must stay
        // between these two calls.
        int dest = a.aR(parcel);
        a.c(parcel, 1, changesAvailableEvent.Oe);
        a.a(parcel, 2, changesAvailableEvent.aiX, false);
        a.a(parcel, 3, changesAvailableEvent.aAk, flags, false);
        a.J(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return bM(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return fv(size);
    }

    public ChangesAvailableEvent bM(Parcel parcel) {
        int end = zza.aQ(parcel);
        int i = 0;
        String str = null;
        ChangesAvailableOptions changesAvailableOptions = null;
        // Fields can arrive in any order. A field that never appears keeps its initial 0 or null.
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    i = zza.g(parcel, header);
                    break;
                case 2:
                    str = zza.q(parcel, header);
                    break;
                case 3:
                    changesAvailableOptions = zza.a(parcel, header, ChangesAvailableOptions.CREATOR);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // The loop exits only at or past end, so a mismatch here means reading ran beyond end.
        if (parcel.dataPosition() == end) {
            return new ChangesAvailableEvent(i, str, changesAvailableOptions);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public ChangesAvailableEvent[] fv(int size) {
        return new ChangesAvailableEvent[size];
    }
}
