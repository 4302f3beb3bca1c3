// Stand-in for Play Services' games PlayerEntity (play-services-games, not served): a frozen Player (playerId, display name and
// image uris and urls); parcels in that order.
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the id, the display name and four image fields in plain parcel order, where the
 * library's PlayerEntity also carries more, such as the title and the last-played time, in the
 * safe-parcel layout.
 */
public class PlayerEntity implements Player {
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel in) {
            return new PlayerEntity(in.readString(), in.readString(), in.readParcelable(Uri.class.getClassLoader()),
                    in.readString(), in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            return new PlayerEntity[size];
        }
    };
    private final String playerId;
    private final String displayName;
    private final Uri iconImageUri;
    private final String iconImageUrl;
    private final Uri hiResImageUri;
    private final String hiResImageUrl;

    public PlayerEntity(String playerId, String displayName) {
        this(playerId, displayName, null, null, null, null);
    }

    public PlayerEntity(String playerId, String displayName, Uri iconImageUri, String iconImageUrl, Uri hiResImageUri,
            String hiResImageUrl) {
        this.playerId = playerId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
        this.iconImageUrl = iconImageUrl;
        this.hiResImageUri = hiResImageUri;
        this.hiResImageUrl = hiResImageUrl;
    }

    public PlayerEntity(Player other) {
        this(other.getPlayerId(), other.getDisplayName(), other.getIconImageUri(), other.getIconImageUrl(),
                other.getHiResImageUri(), other.getHiResImageUrl());
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Uri getIconImageUri() {
        return iconImageUri;
    }

    @Override
    public String getIconImageUrl() {
        return iconImageUrl;
    }

    @Override
    public Uri getHiResImageUri() {
        return hiResImageUri;
    }

    @Override
    public String getHiResImageUrl() {
        return hiResImageUrl;
    }

    @Override
    public Player freeze() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Player && String.valueOf(playerId).equals(String.valueOf(((Player) o).getPlayerId()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(playerId).hashCode();
    }

    @Override
    public String toString() {
        return "Player{" + playerId + ", " + displayName + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(playerId);
        out.writeString(displayName);
        out.writeParcelable(iconImageUri, flags);
        out.writeString(iconImageUrl);
        out.writeParcelable(hiResImageUri, flags);
        out.writeString(hiResImageUrl);
    }
}
