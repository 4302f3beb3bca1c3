package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class c implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return hU(parcel);
    }

    /**
     * Fields may arrive in any order. Absent ones keep their defaults: type 0, bytes null and
     * version 0.
     */
    public NearbyDeviceId hU(Parcel parcel) {
        int end = zza.aQ(parcel);
        int versionCode = 0;
        byte[] bytes = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    type = zza.g(parcel, header);
                    break;
                case 2:
                    bytes = zza.t(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // Only a position exactly at end is accepted. Ending past it means a field overran the
        // block.
        if (parcel.dataPosition() == end) {
            return new NearbyDeviceId(versionCode, type, bytes);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nz(size);
    }

    public NearbyDeviceId[] nz(int size) {
        return new NearbyDeviceId[size];
    }

    /**
     * The type comes from getType(), while the bytes come straight from ceC. The numbers must
     * match hU's cases 1, 2 and 1000.
     */
    static void a(NearbyDeviceId nearbyDeviceId, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1, nearbyDeviceId.getType());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, nearbyDeviceId.ceC, false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, nearbyDeviceId.Oe);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }
}
