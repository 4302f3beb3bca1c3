package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class d implements Parcelable.Creator {
    /**
     * Writes the bundle, nested metadata, id and type as fields 1-4, and the version code from
     * getVersionCode as 1000.
     */
    static void a(Thing thing, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, thing.xe(), false);
        // Metadata is a nested parcelable, so flags are passed through; kK reads it back with
        // Thing.Metadata.CREATOR.
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, thing.aoo(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, thing.getId(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, thing.getType(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, thing.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return kK(parcel);
    }

    public Thing[] qI(int size) {
        return new Thing[size];
    }

    @Override
    public Object[] newArray(int size) {
        return qI(size);
    }

    /**
     * Fields match by id; any that are not present stay null, and the version code stays 0.
     */
    public Thing kK(Parcel parcel) {
        int versionCode = 0;
        int end = zza.aQ(parcel);
        Bundle bundle = null;
        Thing.Metadata metadata = null;
        String id = null;
        String type = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    bundle = zza.s(parcel, header);
                    break;
                case 2:
                    metadata = zza.a(parcel, header, Thing.Metadata.CREATOR);
                    break;
                case 3:
                    id = zza.q(parcel, header);
                    break;
                case 4:
                    type = zza.q(parcel, header);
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
        // Reading past end throws zza_2 rather than returning a partial Thing.
        if (parcel.dataPosition() == end) {
            return new Thing(versionCode, bundle, metadata, id, type);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
}
