package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class g implements Parcelable.Creator {
    /**
     * akH goes to id 1, HN to id 2 and the byte akE to id 3. hM must use the same ids.
     */
    static void a(StartScanRequest startScanRequest, Parcel parcel, int flags) {
        int start = a.aR(parcel);
        a.a(parcel, 1, startScanRequest.akH(), false);
        a.a(parcel, 2, startScanRequest.HN(), false);
        a.a(parcel, 3, startScanRequest.akE());
        a.c(parcel, 1000, startScanRequest.versionCode);
        a.J(parcel, start);
    }

    public StartScanRequest hM(Parcel parcel) {
        // Stays null if field 2 is absent. The other fields behave the same way, with the byte and
        // the version defaulting to 0.
        IBinder secondBinder = null;
        int end = zza.aQ(parcel);
        int versionCode = 0;
        IBinder firstBinder = null;
        byte byteValue = (byte) 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    firstBinder = zza.r(parcel, header);
                    break;
                case 2:
                    secondBinder = zza.r(parcel, header);
                    break;
                case 3:
                    byteValue = zza.e(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // If reading overruns end, this throws.
        if (parcel.dataPosition() == end) {
            // The byte is passed before both binders, even though it is field 3.
            return new StartScanRequest(versionCode, byteValue, firstBinder, secondBinder);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public StartScanRequest[] nl(int size) {
        return new StartScanRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hM(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nl(size);
    }
}
