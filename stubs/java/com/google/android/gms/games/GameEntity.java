// Stand-in for Play Services' games GameEntity (play-services-games, not served): a frozen Game (applicationId and display name);
// parcels in that order.
package com.google.android.gms.games;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the application id and the display name, where the library's GameEntity also carries
 * description, developer and image fields and parcels in the safe-parcel layout.
 */
public class GameEntity implements Game {
    public static final Parcelable.Creator<GameEntity> CREATOR = new Parcelable.Creator<GameEntity>() {
        @Override
        public GameEntity createFromParcel(Parcel in) {
            return new GameEntity(in.readString(), in.readString());
        }

        @Override
        public GameEntity[] newArray(int size) {
            return new GameEntity[size];
        }
    };
    private final String applicationId;
    private final String displayName;

    public GameEntity(String applicationId, String displayName) {
        this.applicationId = applicationId;
        this.displayName = displayName;
    }

    public GameEntity(Game other) {
        this(other.getApplicationId(), other.getDisplayName());
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Game freeze() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Game && String.valueOf(applicationId).equals(String.valueOf(((Game) o).getApplicationId()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(applicationId).hashCode();
    }

    @Override
    public String toString() {
        return "Game{" + applicationId + ", " + displayName + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(applicationId);
        out.writeString(displayName);
    }
}
