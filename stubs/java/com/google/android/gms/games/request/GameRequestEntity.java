// Stand-in for Play Services' games GameRequestEntity (play-services-games, not served): a gift or wish request
// between players (its id, type and data); parcels in that order.
package com.google.android.gms.games.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only the id, the type and the data, where the library's entity implements GameRequest and
 * also carries the sender, the recipients and the game.
 */
public class GameRequestEntity implements Parcelable {
    public static final Parcelable.Creator<GameRequestEntity> CREATOR = new Parcelable.Creator<GameRequestEntity>() {
        @Override
        public GameRequestEntity createFromParcel(Parcel in) {
            return new GameRequestEntity(in.readString(), in.readInt(), in.createByteArray());
        }

        @Override
        public GameRequestEntity[] newArray(int size) {
            return new GameRequestEntity[size];
        }
    };
    private final String requestId;
    private final int type;
    private final byte[] data;

    public GameRequestEntity(String requestId, int type, byte[] data) {
        this.requestId = requestId;
        this.type = type;
        this.data = data;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GameRequestEntity && String.valueOf(requestId).equals(String.valueOf(((GameRequestEntity) o).requestId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(requestId).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(requestId);
        out.writeInt(type);
        out.writeByteArray(data);
    }
}
