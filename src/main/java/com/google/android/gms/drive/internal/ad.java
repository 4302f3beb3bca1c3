package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class ad implements Parcelable.Creator {
    static void a(ParcelableTransferPreferences target, Parcel dest, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1, target.Oe);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 2, target.aBl);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 3, target.aBm);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 4, target.aCd);
        com.google.android.gms.common.internal.safeparcel.a.J(dest, start);
    }

    public ParcelableTransferPreferences cx(Parcel p) {
        int end = zza.aQ(p);
        int versionCode = 0;
        int batteryUsagePreference = 0;
        int networkPreference = 0;
        // An absent field 4 leaves notifications off.
        boolean notificationsEnabled = false;
        while (p.dataPosition() < end) {
            int header = zza.aP(p);
            switch (zza.eq(header)) {
                case 1:
                    versionCode = zza.g(p, header);
                    break;
                case 2:
                    // Field 2 is the network preference and field 3 the battery one. Both are
                    // ints, so swapping them here or in the constructor call compiles and silently
                    // exchanges the values.
                    networkPreference = zza.g(p, header);
                    break;
                case 3:
                    batteryUsagePreference = zza.g(p, header);
                    break;
                case 4:
                    notificationsEnabled = zza.c(p, header);
                    break;
                default:
                    zza.b(p, header);
                    break;
            }
        }
        // Only an exact stop at end is accepted; running past it throws.
        if (p.dataPosition() == end) {
            return new ParcelableTransferPreferences(versionCode, networkPreference, batteryUsagePreference, notificationsEnabled);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), p);
    }

    public ParcelableTransferPreferences[] gg(int size) {
        return new ParcelableTransferPreferences[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return cx(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return gg(size);
    }
}
