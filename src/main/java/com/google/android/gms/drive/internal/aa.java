package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class aa implements Parcelable.Creator {
    /**
     * Field 1 is the version code and field 2 the boolean; cu reads them back by the same numbers.
     */
    static void a(OnSyncMoreResponse target, Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1, target.Oe);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 2, target.aBV);
        com.google.android.gms.common.internal.safeparcel.a.J(dest, start);
    }

    public OnSyncMoreResponse cu(Parcel p) {
        int end = zza.aQ(p);
        int versionCode = 0;
        // Stays false when field 2 is absent, so such a parcel yields false.
        boolean hasMore = false;
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    hasMore = zza.c(p, header);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // A position past end after the loop means a field ran over the declared size, so this
        // throws rather than returning a partial object.
        if (p.dataPosition() == end) {
            return new OnSyncMoreResponse(versionCode, hasMore);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public OnSyncMoreResponse[] gd(int size) {
        return new OnSyncMoreResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return cu(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return gd(size);
    }
}
