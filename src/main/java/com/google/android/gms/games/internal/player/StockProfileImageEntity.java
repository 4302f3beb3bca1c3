/*
 * Pairs an image URL string with a Uri and a version as a parcelable value. The package-private
 * constructor sets all three, the getters return them, and writeToParcel hands the work to a
 * static writer.
 */
package com.google.android.gms.games.internal.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A stock profile image: its URL and its Uri. Its Creator is StockProfileImageEntityCreator.
 */
public class StockProfileImageEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StockProfileImageEntity> CREATOR = new StockProfileImageEntityCreator();
    private final int versionCode;
    private final String imageUrl;
    private final Uri imageUri;

    StockProfileImageEntity(int versionCode, String imageUrl, Uri imageUri) {
        this.versionCode = versionCode;
        this.imageUrl = imageUrl;
        this.imageUri = imageUri;
    }

    /**
     * Package-private, so only classes in this package can read the version.
     */
    int getVersionCode() {
        return versionCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StockProfileImageEntityCreator.writeToParcel(this, parcel, flags);
    }
}
