package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.PlayerEntity;

/**
 * Creator for ParticipantEntity's id-tagged layout, using ids 1 to 12 plus 1000 for the version.
 */
public class b implements Parcelable.Creator {
    public b() {
    }

    /**
     * Writes through the getters, so with a player set, fields 2, 3, 4, 11 and 12 hold the
     * player's name and images. The reader stores these as the participant's own values. The
     * player itself also travels as field 8.
     */
    static void a(ParticipantEntity entity, Parcel parcel, int flags) {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, entity.Lt(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, entity.getDisplayName(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, entity.IV(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, entity.IW(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 5, entity.getStatus());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, entity.KI(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 7, entity.Ls());
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 8, entity.JS(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 9, entity.getCapabilities());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 10, entity.Lu(), flags, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 11, entity.getIconImageUrl(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 12, entity.getHiResImageUrl(), false);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.fM(parcel);
    }

    /**
     * Fields missing from the parcel keep the defaults below. In particular, capabilities falls to
     * 0 here, unlike the flat reader, which fills in 7.
     */
    public ParticipantEntity fM(Parcel parcel) {
        int end = zza.aQ(parcel);
        int versionCode = 0;
        String participantId = null;
        String displayName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        String clientAddress = null;
        PlayerEntity player = null;
        ParticipantResult result = null;
        String iconImageUrl = null;
        String hiResImageUrl = null;
        int status = 0;
        boolean connectedToRoom = false;
        int capabilities = 0;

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
                    displayName = zza.q(parcel, header);
                    break;
                case 3:
                    iconImageUri = zza.a(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    hiResImageUri = zza.a(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    status = zza.g(parcel, header);
                    break;
                case 6:
                    clientAddress = zza.q(parcel, header);
                    break;
                case 7:
                    connectedToRoom = zza.c(parcel, header);
                    break;
                case 8:
                    player = zza.a(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 9:
                    capabilities = zza.g(parcel, header);
                    break;
                case 10:
                    result = zza.a(parcel, header, ParticipantResult.CREATOR);
                    break;
                case 11:
                    iconImageUrl = zza.q(parcel, header);
                    break;
                case 12:
                    hiResImageUrl = zza.q(parcel, header);
                    break;
                case 1000:
                    versionCode = zza.g(parcel, header);
            }
        }

        // The loop stops at or past end. Ending past it means a field overran the object's bounds,
        // so the parcel is rejected.
        if(parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        } else {
            return new ParticipantEntity(versionCode, participantId, displayName, iconImageUri, hiResImageUri, status, clientAddress, connectedToRoom, player, capabilities, result, iconImageUrl, hiResImageUrl);
        }
    }

    public ParticipantEntity[] jA(int size) {
        return new ParticipantEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return jA(size);
    }
}
