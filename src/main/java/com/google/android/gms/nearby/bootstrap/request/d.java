package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.nearby.bootstrap.Device;

public class d implements Parcelable.Creator {
    /**
     * Writes fields 1 and 2 and the version under id 1000. hJ maps fields by id, not by position,
     * so these ids must match its cases.
     */
    static void a(DisconnectRequest disconnectRequest, Parcel parcel, int flags) {
        int start = a.aR(parcel);
        // Only the nested Device gets flags.
        a.a(parcel, 1, disconnectRequest.akB(), flags, false);
        a.a(parcel, 2, disconnectRequest.HN(), false);
        a.c(parcel, 1000, disconnectRequest.versionCode);
        a.J(parcel, start);
    }

    public DisconnectRequest hJ(Parcel parcel) {
        // Fields missing from the parcel keep these defaults: null device, null binder and version
        // 0.
        IBinder binder = null;
        int end = zza.aQ(parcel);
        int versionCode = 0;
        Device device = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    device = zza.a(parcel, header, Device.CREATOR);
                    break;
                case 2:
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
        // If reading ends past end, a field overran the block, and this throws instead of
        // returning a partly read request.
        if (parcel.dataPosition() == end) {
            return new DisconnectRequest(versionCode, device, binder);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public DisconnectRequest[] ni(int size) {
        return new DisconnectRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hJ(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return ni(size);
    }
}
