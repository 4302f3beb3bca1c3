/*
 * Carries a change to a snapshot's metadata between processes: a description, two optional Long
 * values, a cover image as a BitmapTeleporter and a cover image Uri. Every field is final and set
 * only through the package-private constructor, and writeToParcel hands the work to
 * SnapshotMetadataChangeEntityCreator.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A change to a snapshot's metadata: description, played time, progress value and cover image.
 */
public class SnapshotMetadataChangeEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SnapshotMetadataChangeEntity> CREATOR = new SnapshotMetadataChangeEntityCreator();
    private final int versionCode;
    private final String description;
    /**
     * Boxed so it can hold null. The creator leaves it null when id 2 is absent, and Mp returns
     * it.
     */
    private final Long firstLong;
    private final BitmapTeleporter bitmapTeleporter;
    private final Uri uri;
    /**
     * Boxed like firstLong, and filled from id 6; Mq returns it.
     */
    private final Long secondLong;

    /**
     * The teleporter comes before the uri here, even though their parcel ids are 5 and 4.
     */
    SnapshotMetadataChangeEntity(int versionCode, String description, Long firstLong, BitmapTeleporter bitmapTeleporter, Uri uri, Long secondLong) {
        this.versionCode = versionCode;
        this.description = description;
        this.firstLong = firstLong;
        this.bitmapTeleporter = bitmapTeleporter;
        this.uri = uri;
        this.secondLong = secondLong;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDescription() {
        return description;
    }

    public Long Mp() {
        return firstLong;
    }

    public BitmapTeleporter getCoverImageTeleporter() {
        return bitmapTeleporter;
    }

    public Uri getCoverImageUri() {
        return uri;
    }

    public Long Mq() {
        return secondLong;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SnapshotMetadataChangeEntityCreator.writeToParcel(this, parcel, flags);
    }
}
