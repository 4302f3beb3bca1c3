package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;

/**
 * Writer and reader for SnapshotMetadataEntity. Ids 1–3 and 5–15 carry the fields and 1000 the
 * version code; id 4 is used on neither side.
 */
public class d implements Parcelable.Creator
{
    static void a(SnapshotMetadataEntity snapshotMetadataEntity, Parcel parcel, int i)
    {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        // Each id here must match the case that reads it in fX. For example, id 11 is written from
        // Mj and read with zza.l into coverImageAspectRatio.
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, snapshotMetadataEntity.KM(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, snapshotMetadataEntity.Mg(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, snapshotMetadataEntity.Mh(), false);
        // The Uri and the nested entities are written with the flags i; strings and primitives are
        // written without them.
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, snapshotMetadataEntity.Mi(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, snapshotMetadataEntity.getCoverImageUrl(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 7, snapshotMetadataEntity.getTitle(), false);
        // The version code is written between ids 7 and 8. The reader dispatches by id, so its
        // place in the write sequence does not matter.
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, snapshotMetadataEntity.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 8, snapshotMetadataEntity.getDescription(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 9, snapshotMetadataEntity.Ml());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 10, snapshotMetadataEntity.Mm());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 11, snapshotMetadataEntity.Mj());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 12, snapshotMetadataEntity.Mk(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 13, snapshotMetadataEntity.Mn());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 14, snapshotMetadataEntity.Mo());
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 15, snapshotMetadataEntity.getDeviceName(), false);
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fX(parcel);
    }
    
    public SnapshotMetadataEntity fX(Parcel parcel)
    {
        // These are the results for ids absent from the parcel: null for objects and strings, 0
        // for the longs and the version, 0.0F for the ratio and false for changePending.
        PlayerEntity playerEntity = null;
        long progressValue = 0;
        long playedTime = 0;
        long lastModifiedTimestamp = 0;
        int versionCode = 0;
        String uniqueName = null;
        Uri uri = null;
        String coverImageUrl = null;
        String title = null;
        String description = null;
        boolean changePending = false;
        int end = zza.aQ(parcel);
        String snapshotId = null;
        String deviceName = null;
        GameEntity gameEntity = null;
        float coverImageAspectRatio = 0.0F;
        // The loop ends when the position reaches the end mark. An id that appears twice keeps the
        // last value read.
        while (parcel.dataPosition() < end)
        {
            int header = zza.aP(parcel);
            switch (zza.eq(header))
            {
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                case 1:
                    gameEntity = zza.a(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    playerEntity = zza.a(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 3:
                    snapshotId = zza.q(parcel, header);
                    break;
                case 5:
                    uri = zza.a(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    coverImageUrl = zza.q(parcel, header);
                    break;
                case 7:
                    title = zza.q(parcel, header);
                    break;
                case 8:
                    description = zza.q(parcel, header);
                    break;
                case 9:
                    lastModifiedTimestamp = zza.i(parcel, header);
                    break;
                case 10:
                    playedTime = zza.i(parcel, header);
                    break;
                case 11:
                    coverImageAspectRatio = zza.l(parcel, header);
                    break;
                case 12:
                    uniqueName = zza.q(parcel, header);
                    break;
                case 13:
                    changePending = zza.c(parcel, header);
                    break;
                case 14:
                    progressValue = zza.i(parcel, header);
                    break;
                case 15:
                    deviceName = zza.q(parcel, header);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        // Reading past the end mark throws rather than returning a half-built entity.
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        }
        // Argument order follows the package-private constructor: uri (id 5) comes before
        // coverImageUrl (id 6), and the ratio (id 11) sits after playedTime (id 10). Swapping two
        // arguments of the same type, such as the three longs, would still compile but would mix
        // up the values.
        return new SnapshotMetadataEntity(versionCode, gameEntity, playerEntity, snapshotId, uri, coverImageUrl, title, description, lastModifiedTimestamp, playedTime, coverImageAspectRatio, uniqueName, changePending, progressValue, deviceName);
    }
    
    public SnapshotMetadataEntity[] jL(int i)
    {
        return new SnapshotMetadataEntity[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return jL(i);
    }
}
