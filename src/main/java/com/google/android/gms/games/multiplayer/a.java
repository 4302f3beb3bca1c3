package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;

/**
 * Creator for InvitationEntity in the id-tagged layout. The ids written in a() and the cases in fL
 * must stay paired.
 */
public class a implements Parcelable.Creator {
    public a() {
    }

    /**
     * Fields are identified by id, not by write order, so 1000 can sit between 7 and 8. Game and
     * inviter are written as nested parcelables and read back through their own creators.
     */
    static void a(InvitationEntity entity, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, entity.KM(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, entity.KX(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, entity.KZ());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 4, entity.La());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, entity.KY(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 6, entity.Ld(), false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 7, entity.getVariant());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 8, entity.Lb());
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.fL(parcel);
    }

    /**
     * Fields absent from the parcel keep the initial values below: 0 for numbers and the version,
     * null for objects and the list.
     */
    public InvitationEntity fL(Parcel parcel) {
        int end = zza.aQ(parcel);
        int versionCode = 0;
        GameEntity game = null;
        String invitationId = null;
        ParticipantEntity inviter = null;
        ArrayList participants = null;
        long creationTimestamp = 0L;
        int invitationType = 0;
        int variant = 0;
        int availableAutoMatchSlots = 0;

        while(parcel.dataPosition() < end) {
            int header = zza.aP(parcel);
            switch(zza.eq(header)) {
                default:
                    zza.b(parcel, header);
                    break;
                case 1:
                    game = zza.a(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    invitationId = zza.q(parcel, header);
                    break;
                case 3:
                    creationTimestamp = zza.i(parcel, header);
                    break;
                case 4:
                    invitationType = zza.g(parcel, header);
                    break;
                case 5:
                    inviter = zza.a(parcel, header, ParticipantEntity.CREATOR);
                    break;
                case 6:
                    participants = zza.c(parcel, header, ParticipantEntity.CREATOR);
                    break;
                case 7:
                    variant = zza.g(parcel, header);
                    break;
                case 8:
                    availableAutoMatchSlots = zza.g(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
            }
        }

        // The loop exits only at or past end. A position past end means a field was read beyond
        // the object's bounds, and that throws.
        if(parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new InvitationEntity(versionCode, game, invitationId, creationTimestamp, invitationType, inviter, participants, variant, availableAutoMatchSlots);
        }
    }

    public InvitationEntity[] jz(int size) {
        return new InvitationEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return jz(size);
    }
}
