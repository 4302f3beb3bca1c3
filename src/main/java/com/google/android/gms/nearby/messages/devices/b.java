package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class b implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return hT(parcel);
    }

    /**
     * Fields may arrive in any order. Absent ones keep their defaults: type 0, data null, flag
     * false and version 0.
     */
    public NearbyDeviceFilter hT(Parcel parcel) {
        int end = zza.aQ(parcel);
        int versionCode = 0;
        int type = 0;
        byte[] data = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    type = zza.g(parcel, header);
                    break;
                case 2:
                    data = zza.t(parcel, header);
                    break;
                case 3:
                    flag = zza.c(parcel, header);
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
            return new NearbyDeviceFilter(versionCode, type, data, flag);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return ny(size);
    }

    public NearbyDeviceFilter[] ny(int size) {
        return new NearbyDeviceFilter[size];
    }

    /**
     * The numbering must match hT: 1 is type, 2 is data, 3 is flag and 1000 is version.
     */
    static void a(NearbyDeviceFilter nearbyDeviceFilter, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1, nearbyDeviceFilter.cey);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, nearbyDeviceFilter.cez, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, nearbyDeviceFilter.ceA);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, nearbyDeviceFilter.Oe);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }
}
