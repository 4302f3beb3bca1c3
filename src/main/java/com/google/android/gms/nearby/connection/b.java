package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class b implements Parcelable.Creator {
    static void a(AppMetadata value, Parcel out, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(out);
        // The identifier list is field 1. hQ rebuilds each element with AppIdentifier.CREATOR, so
        // the element type must stay AppIdentifier.
        com.google.android.gms.common.internal.safeparcel.a.c(out, 1, value.akI(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(out, 1000, value.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(out, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hQ(parcel);
    }

    public AppMetadata hQ(Parcel parcel) {
        int end = zza.aQ(parcel);
        // This is null, not empty, when field 1 is absent.
        ArrayList appIdentifiers = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    appIdentifiers = zza.c(parcel, header, AppIdentifier.CREATOR);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // If reading overruns end, this throws instead of returning metadata.
        if (parcel.dataPosition() == end) {
            return new AppMetadata(versionCode, appIdentifiers);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of nulls of the given size.
     */
    public AppMetadata[] np(int size) {
        return new AppMetadata[size];
    }

    @Override
    public Object[] newArray(int size) {
        return np(size);
    }
}
