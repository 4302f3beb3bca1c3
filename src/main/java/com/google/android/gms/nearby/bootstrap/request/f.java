package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.nearby.bootstrap.Device;

public class f implements Parcelable.Creator {
    /**
     * Writes device, data and binder as ids 1 to 3 and the version as 1000. hL reads them back by
     * the same ids.
     */
    static void a(SendDataRequest sendDataRequest, Parcel parcel, int flags) {
        int start = a.aR(parcel);
        // Only the nested Device receives flags.
        a.a(parcel, 1, sendDataRequest.akB(), flags, false);
        a.a(parcel, 2, sendDataRequest.getData(), false);
        a.a(parcel, 3, sendDataRequest.HN(), false);
        a.c(parcel, 1000, sendDataRequest.versionCode);
        a.J(parcel, start);
    }

    public SendDataRequest hL(Parcel parcel) {
        IBinder binder = null;
        int end = zza.aQ(parcel);
        int versionCode = 0;
        // Stays null if field 2 is absent. An empty block yields a request with null data, device
        // and binder, and version 0.
        byte[] data = null;
        Device device = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    device = zza.a(parcel, header, Device.CREATOR);
                    break;
                case 2:
                    data = zza.t(parcel, header);
                    break;
                case 3:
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
        // If reading passes end, this throws instead of returning.
        if (parcel.dataPosition() == end) {
            return new SendDataRequest(versionCode, device, data, binder);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public SendDataRequest[] nk(int size) {
        return new SendDataRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hL(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nk(size);
    }
}
