package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Parcel creator for MilestoneEntity; the write side and fR must use the same field numbers.
 */
public class a implements Parcelable.Creator {

    static void a(MilestoneEntity milestone, Parcel dest, int i) {
        // The value from this first call is passed to the final call, so every field write must
        // stay between them.
        final int id = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 1, milestone.LN(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 2, milestone.LO());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 3, milestone.LP());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 4, milestone.LQ(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 5, milestone.getState());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 6, milestone.KF(), false);
        // Field 1000 holds the version code.
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1000, milestone.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(dest, id);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fR(source);
    }

    /**
     * Fields are read by number in any order. Absent ones keep 0 or null, and unknown numbers go
     * to the default case.
     */
    public MilestoneEntity fR(Parcel dest) {
        long _start = 0L;
        long _max = 0L;
        String _id = null;
        byte[] _data = null;
        String _eventId = null;
        int _state = 0;
        int _version = 0;
        final int end = zza.aQ(dest);
        while (dest.dataPosition() < end) {
            final int key = zza.aP(dest);
            switch (zza.eq(key)) {
                case 1:
                    _id = zza.q(dest, key);
                    break;
                case 2:
                    _start = zza.i(dest, key);
                    break;
                case 3:
                    _max = zza.i(dest, key);
                    break;
                case 4:
                    _data = zza.t(dest, key);
                    break;
                case 5:
                    _state = zza.g(dest, key);
                    break;
                case 6:
                    _eventId = zza.q(dest, key);
                    break;
                case 1000:
                    _version = zza.g(dest, key);
                    break;
                default:
                    zza.b(dest, key);
                    break;
            }
        }
        // The loop ends at or past end; landing exactly on end is the only accepted result.
        if (dest.dataPosition() == end) {
            return new MilestoneEntity(
                    _version,
                    _id,
                    _start,
                    _max,
                    _data,
                    _state,
                    _eventId);
        }

        throw new zza.zza_2("Overread allowed size end=" + end, dest);
    }

    public MilestoneEntity[] jF(int size) {
        // Slots start as null.
        return new MilestoneEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return jF(size);
    }
}
