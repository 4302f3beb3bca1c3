/*
 * Wraps a Drive Contents object and a version code for parceling. writeToParcel delegates to
 * SnapshotContentsEntityCreator, which writes the contents as id 1 and the version as id 1000.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.Contents;

/**
 * The contents of a saved game snapshot.
 */
public class SnapshotContentsEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SnapshotContentsEntity> CREATOR = new SnapshotContentsEntityCreator();
    private final int versionCode;
    private final Contents contents;

    /**
     * Package-private, so only code in this package constructs it.
     */
    SnapshotContentsEntity(int versionCode, Contents contents) {
        this.versionCode = versionCode;
        this.contents = contents;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public Contents getContents() {
        return contents;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SnapshotContentsEntityCreator.writeToParcel(this, parcel, flags);
    }
}
