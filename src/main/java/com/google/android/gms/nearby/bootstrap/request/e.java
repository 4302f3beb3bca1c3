package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;

public class e implements Parcelable.Creator {
    /**
     * Writes seven fields plus the version at id 1000. Each id must keep the same meaning in hK,
     * so a new field needs a new id.
     */
    static void a(EnableTargetRequest enableTargetRequest, Parcel parcel, int flags) {
        int start = a.aR(parcel);
        a.a(parcel, 1, enableTargetRequest.getName(), false);
        a.a(parcel, 2, enableTargetRequest.getDescription(), false);
        a.a(parcel, 3, enableTargetRequest.akF(), false);
        a.a(parcel, 4, enableTargetRequest.akG(), false);
        a.a(parcel, 5, enableTargetRequest.HN(), false);
        // Fields 6 and 7 carry bytes, which hK stores as firstByte and secondByte.
        a.a(parcel, 6, enableTargetRequest.akA());
        a.a(parcel, 7, enableTargetRequest.akE());
        a.c(parcel, 1000, enableTargetRequest.versionCode);
        a.J(parcel, start);
    }

    public EnableTargetRequest hK(Parcel parcel) {
        // Absent fields stay null or zero, so a request written without a description reads back
        // with a null description.
        IBinder thirdBinder = null;
        int end = zza.aQ(parcel);
        int versionCode = 0;
        byte secondByte = (byte) 0;
        byte firstByte = (byte) 0;
        IBinder secondBinder = null;
        IBinder firstBinder = null;
        String name = null;
        String description = null;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            // Unknown field ids are skipped
            switch (zza.eq(header)) {
                case 1:
                    name = zza.q(parcel, header);
                    break;
                case 2:
                    description = zza.q(parcel, header);
                    break;
                case 3:
                    firstBinder = zza.r(parcel, header);
                    break;
                case 4:
                    secondBinder = zza.r(parcel, header);
                    break;
                case 5:
                    thirdBinder = zza.r(parcel, header);
                    break;
                case 6:
                    firstByte = zza.e(parcel, header);
                    break;
                case 7:
                    secondByte = zza.e(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // A request is built only when reading ends exactly at end. Overrunning throws.
        if (parcel.dataPosition() == end) {
            // The constructor takes the two bytes before the three binders, although in id order
            // binders 3 to 5 come first.
            return new EnableTargetRequest(versionCode, name, description, firstByte, secondByte, firstBinder, secondBinder, thirdBinder);
        }
        throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }

    public EnableTargetRequest[] nj(int size) {
        return new EnableTargetRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return hK(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nj(size);
    }
}
