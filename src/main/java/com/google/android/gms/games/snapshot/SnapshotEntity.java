/*
 * Pairs a snapshot's metadata and contents entities with a version code. When parceled,
 * SnapshotEntityCreator nests each entity as its own field (ids 1 and 3), so each entity is
 * written and read by its own creator.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A saved game snapshot: its metadata and contents.
 */
public class SnapshotEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SnapshotEntity> CREATOR = new SnapshotEntityCreator();
    private final int versionCode;
    private final SnapshotMetadataEntity metadata;
    private final SnapshotContentsEntity contents;

    SnapshotEntity(int versionCode, SnapshotMetadataEntity metadata, SnapshotContentsEntity contents) {
        this.versionCode = versionCode;
        this.metadata = metadata;
        this.contents = contents;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public SnapshotMetadataEntity getMetadata() {
        return metadata;
    }

    public SnapshotContentsEntity getContents() {
        return contents;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The creator calls the nested entities' own writeToParcel through writeParcelable and
        // passes these flags on to them.
        SnapshotEntityCreator.writeToParcel(this, parcel, flags);
    }
}
