// Stand-in for Play Services' games PlayerEntity (play-services-games, not served): a frozen Player (playerId and display name);
// parcels in that order.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerEntity implements Player {
    public static final Parcelable.Creator<PlayerEntity> CREATOR = new Parcelable.Creator<PlayerEntity>() {
        @Override
        public PlayerEntity createFromParcel(Parcel in) {
            return new PlayerEntity(in.readString(), in.readString());
        }

        @Override
        public PlayerEntity[] newArray(int size) {
            return new PlayerEntity[size];
        }
    };
    private final String playerId;
    private final String displayName;

    public PlayerEntity(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public PlayerEntity(Player other) {
        this(other.getPlayerId(), other.getDisplayName());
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
    }
}
