package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.nearby.messages.devices.NearbyDevice;

/**
 * Parcel creator for Message. The field numbers used in a and ii must match for a value to survive
 * a round trip.
 */
public class e implements Parcelable.Creator {
    static void a(Message message, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, message.yu(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, message.getType(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, message.getNamespace(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, message.cdJ, flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, message.akO());
        // The version code travels under field 1000, which ii reads back in case 1000.
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, message.versionCode);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return ii(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return nP(size);
    }

    /**
     * Fields may arrive in any order or be missing; missing ones keep the defaults below, such as
     * a timestamp of 0 and version 0.
     */
    public Message ii(Parcel parcel) {
        int end = zza.aQ(parcel);
        String namespace = null;
        String type = null;
        byte[] content = null;
        NearbyDevice[] devices = null;
        long timestamp = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch (zza.eq(header)) {
                case 1:
                    content = zza.t(parcel, header);
                    break;
                case 2:
                    type = zza.q(parcel, header);
                    break;
                case 3:
                    namespace = zza.q(parcel, header);
                    break;
                case 4:
                    devices = (NearbyDevice[]) zza.b(parcel, header, NearbyDevice.CREATOR);
                    break;
                case 5:
                    timestamp = zza.i(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped rather than rejected.
                    zza.b(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; any other position throws.
        if (parcel.dataPosition() == end) {
            return new Message(versionCode, content, namespace, type, devices, timestamp);
        }
        throw new zza.zza_2(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public Message[] nP(int size) {
        return new Message[size];
    }
}
