package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class c implements Parcelable.Creator {
    /**
     * Writes MetadataImpl fields 1-6 and the version code as 1000. Every id must match a case in
     * kJ, and all writes stay between aR and J.
     */
    static void a(ActionImpl.MetadataImpl metadataImpl, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1, metadataImpl.aoj());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, metadataImpl.aok());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, metadataImpl.aol(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, metadataImpl.Ed(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, metadataImpl.aom(), false);
        // Field 6 is a boolean, read back with c, like field 2.
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, metadataImpl.aon());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, metadataImpl.Oe);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return kJ(parcel);
    }

    public ActionImpl.MetadataImpl[] qH(int size) {
        return new ActionImpl.MetadataImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return qH(size);
    }

    /**
     * Lookup is by id, so field order is free. Absent fields keep 0, false or null; field 5 is a
     * byte array and stays null when missing.
     */
    public ActionImpl.MetadataImpl kJ(Parcel parcel) {
        int versionCode = 0;
        int end = zza.aQ(parcel);
        int field1 = 0;
        boolean field2 = false;
        String field3 = null;
        String field4 = null;
        byte[] field5 = null;
        boolean field6 = false;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    field1 = zza.g(parcel, header);
                    break;
                case 2:
                    field2 = zza.c(parcel, header);
                    break;
                case 3:
                    field3 = zza.q(parcel, header);
                    break;
                case 4:
                    field4 = zza.q(parcel, header);
                    break;
                case 5:
                    field5 = zza.t(parcel, header);
                    break;
                case 6:
                    field6 = zza.c(parcel, header);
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
        // The object is built only when the read ends exactly at end; otherwise zza_2 is thrown.
        if (parcel.dataPosition() == end) {
            return new ActionImpl.MetadataImpl(versionCode, field1, field2, field3, field4, field5, field6);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
}
