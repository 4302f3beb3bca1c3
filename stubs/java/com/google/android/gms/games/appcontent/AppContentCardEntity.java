// Stand-in for Play Services' games AppContentCardEntity (play-services-games, not served): a card of app content (its id and kind);
// parcels as id then kind.
package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only an id and a kind and implements no card interface, unlike the library's entity, which
 * implements AppContentCard and carries more fields.
 */
public class AppContentCardEntity implements Parcelable {
    public static final Parcelable.Creator<AppContentCardEntity> CREATOR = new Parcelable.Creator<AppContentCardEntity>() {
        @Override
        public AppContentCardEntity createFromParcel(Parcel in) {
            return new AppContentCardEntity(in.readString(), in.readString());
        }

        @Override
        public AppContentCardEntity[] newArray(int size) {
            return new AppContentCardEntity[size];
        }
    };
    private final String id;
    private final String kind;

    public AppContentCardEntity(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppContentCardEntity && String.valueOf(id).equals(String.valueOf(((AppContentCardEntity) o).id))
                && String.valueOf(kind).equals(String.valueOf(((AppContentCardEntity) o).kind));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(kind);
    }
}
