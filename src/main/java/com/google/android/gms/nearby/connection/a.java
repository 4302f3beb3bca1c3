package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class a implements Parcelable.Creator {
    /**
     * Field 1 holds the identifier and 1000 the version. hP reads the same ids, in any order.
     */
    static void a(AppIdentifier value, Parcel out, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(out);
        com.google.android.gms.common.internal.safeparcel.a.a(out, 1, value.getIdentifier(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(out, 1000, value.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(out, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hP(parcel);
    }

    public AppIdentifier hP(Parcel parcel) {
        int end = zza.aQ(parcel);
        // Stays null if field 1 is missing, and the AppIdentifier constructor then receives null.
        String identifier = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    identifier = zza.q(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // If reading goes past end, this throws instead of returning.
        if (parcel.dataPosition() == end) {
            return new AppIdentifier(versionCode, identifier);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    /**
     * Every element starts as null.
     */
    public AppIdentifier[] no(int size) {
        return new AppIdentifier[size];
    }

    @Override
    public Object[] newArray(int size) {
        return no(size);
    }
}
