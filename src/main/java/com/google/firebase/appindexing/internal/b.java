package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class b implements Parcelable.Creator {
    /**
     * Ids 1-3, plus 1000 for the version code, must match the cases in kI.
     */
    static void a(Thing.Metadata metadata, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, metadata.aoq());
        // Score is written as an int and read back with g in case 2.
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 2, metadata.getScore());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, metadata.aor(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, metadata.Oe);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return kI(parcel);
    }

    public Thing.Metadata[] qG(int size) {
        return new Thing.Metadata[size];
    }

    @Override
    public Object[] newArray(int size) {
        return qG(size);
    }

    /**
     * Fields are looked up by id; absent ones keep false, 0 or null, so a missing score reads as
     * 0.
     */
    public Thing.Metadata kI(Parcel parcel) {
        int versionCode = 0;
        int end = zza.aQ(parcel);
        boolean field1 = false;
        int score = 0;
        String field3 = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    field1 = zza.c(parcel, header);
                    break;
                case 2:
                    score = zza.g(parcel, header);
                    break;
                case 3:
                    field3 = zza.q(parcel, header);
                    break;
                case 1000:
                    // Field 1000 carries the version code.
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // A position past end means the read overran; zza_2 is thrown instead of building the
        // Metadata.
        if (parcel.dataPosition() == end) {
            return new Thing.Metadata(versionCode, field1, score, field3);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
}
