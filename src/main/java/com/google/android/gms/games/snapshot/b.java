package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

/**
 * Parcel reader for SnapshotEntity: id 1 holds the metadata, id 3 the contents and id 1000 the
 * version code. Id 2 is neither written nor read.
 */
public class b implements Parcelable.Creator
{
    static void a(SnapshotEntity snapshot, Parcel parcel, int i)
    {
        int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, snapshot.Mc(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, snapshot.Md(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, snapshot.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return fV(parcel);
    }
    
    public SnapshotEntity fV(Parcel parcel)
    {
        // A parcel lacking id 1 or id 3 yields a SnapshotEntity with null metadata or null
        // contents; nothing here checks for that.
        SnapshotMetadataEntity metadata = null;
        int versionCode = 0;
        SnapshotContentsEntity contents = null;
        int end = zza.aQ(parcel);
        while (parcel.dataPosition() < end)
        {
            int header = zza.aP(parcel);
            switch (zza.eq(header))
            {
                case 1000:
                    versionCode = zza.g(parcel, header);
                    break;
                case 1:
                    metadata = zza.a(parcel, header, SnapshotMetadataEntity.CREATOR);
                    break;
                case 3:
                    // Contents are rebuilt with SnapshotContentsEntity.CREATOR, so this relies on
                    // the reader and writer in a.java using the same ids.
                    contents = zza.a(parcel, header, SnapshotContentsEntity.CREATOR);
                    break;
                default:
                    zza.b(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, parcel);
        }
        return new SnapshotEntity(versionCode, metadata, contents);
    }
    
    public SnapshotEntity[] jJ(int i)
    {
        return new SnapshotEntity[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return jJ(i);
    }
}
