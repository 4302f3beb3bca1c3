package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Creator for ParticipantResult: id 1 is the participant id, 2 the result, 3 the placing, 1000 the
 * version.
 */
public class c implements Parcelable.Creator {
    public c() {
    }

    static void a(ParticipantResult result, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, result.Lt(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 2, result.Lw());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 3, result.Lx());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, result.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.fN(parcel);
    }

    /**
     * Absent values default to 0 or null and still pass through the validating constructor. A
     * parcel missing field 2 is therefore checked as result 0.
     */
    public ParticipantResult fN(Parcel parcel) {
        int end = zza.aQ(parcel);
        int versionCode = 0;
        String participantId = null;
        int result = 0;
        int placing = 0;

        while(parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch(zza.eq(header)) {
                default:
                    zza.b(parcel, header);
                    break;
                case 1:
                    participantId = zza.q(parcel, header);
                    break;
                case 2:
                    result = zza.g(parcel, header);
                    break;
                case 3:
                    placing = zza.g(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
            }
        }

        // Reading past end throws, as in the other creators.
        if(parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new ParticipantResult(versionCode, participantId, result, placing);
        }
    }

    public ParticipantResult[] jB(int size) {
        return new ParticipantResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        return jB(size);
    }
}
