package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class h implements Parcelable.Creator {
    /**
     * Writes one field besides the version: HN under id 1. This differs from the ids HN uses in
     * the other request writers.
     */
    static void a(StopScanRequest stopScanRequest, Parcel parcel, int flags) {
        int start = a.aR(parcel);
        a.a(parcel, 1, stopScanRequest.HN(), false);
        a.c(parcel, 1000, stopScanRequest.versionCode);
        a.J(parcel, start);
    }

    public StopScanRequest hN(Parcel parcel) {
        // These stay null and 0 when the parcel lacks field 1 or field 1000.
        IBinder binder = null;
        int end = zza.aQ(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    binder = zza.r(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // If reading stops past end, this throws instead of building the request.
        if (parcel.dataPosition() == end) {
            return new StopScanRequest(versionCode, binder);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public StopScanRequest[] nm(int size) {
        return new StopScanRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hN(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nm(size);
    }
}
