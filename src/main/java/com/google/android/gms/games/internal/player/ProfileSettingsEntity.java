/*
 * Keeps a player's profile settings, set once in the package-private constructor and read only
 * through getters. It serializes by handing itself to a static writeToParcel on its creator class,
 * so the parcel layout lives in that class. Reading and writing must be changed there together
 * with the constructor's argument order.
 */
package com.google.android.gms.games.internal.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A player's profile settings as the games service reports them: the status of the read, the gamer tag, whether
 * the profile is visible and shown to friends, the stock profile image, and the settings flags. Its Creator is
 * ProfileSettingsEntityCreator.
 */
public class ProfileSettingsEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ProfileSettingsEntity> CREATOR = new ProfileSettingsEntityCreator();
    private final int versionCode;
    private final Status status;
    private final String gamerTag;
    private final boolean gamerTagExplicitlySet;
    private final boolean profileVisible;
    private final boolean visibilityExplicitlySet;
    /**
     * A nested parcelable entity held by reference, and getStockProfileImage returns this same
     * object.
     */
    private final StockProfileImageEntity stockProfileImage;
    private final boolean profileDiscoverable;
    private final boolean autoSignIn;

    /**
     * Assigns each argument unchanged, with no null checks on status, gamerTag or
     * stockProfileImage, so any of these can be null.
     */
    ProfileSettingsEntity(int versionCode, Status status, String gamerTag, boolean gamerTagExplicitlySet,
            boolean profileVisible, boolean visibilityExplicitlySet, StockProfileImageEntity stockProfileImage,
            boolean profileDiscoverable, boolean autoSignIn) {
        this.versionCode = versionCode;
        this.status = status;
        this.gamerTag = gamerTag;
        this.gamerTagExplicitlySet = gamerTagExplicitlySet;
        this.profileVisible = profileVisible;
        this.visibilityExplicitlySet = visibilityExplicitlySet;
        this.stockProfileImage = stockProfileImage;
        this.profileDiscoverable = profileDiscoverable;
        this.autoSignIn = autoSignIn;
    }

    /**
     * Package-private, unlike the other getters, so only code in this package, such as the
     * creator's writer, can read the version.
     */
    int getVersionCode() {
        return versionCode;
    }

    public Status getStatus() {
        return status;
    }

    public String getGamerTag() {
        return gamerTag;
    }

    public boolean isGamerTagExplicitlySet() {
        return gamerTagExplicitlySet;
    }

    public boolean isProfileVisible() {
        return profileVisible;
    }

    public boolean isVisibilityExplicitlySet() {
        return visibilityExplicitlySet;
    }

    public StockProfileImageEntity getStockProfileImage() {
        return stockProfileImage;
    }

    public boolean isProfileDiscoverable() {
        return profileDiscoverable;
    }

    public boolean isAutoSignIn() {
        return autoSignIn;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ProfileSettingsEntityCreator.writeToParcel(this, parcel, flags);
    }
}
