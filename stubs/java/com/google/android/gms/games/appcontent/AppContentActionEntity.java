// Stand-in for Play Services' games AppContentActionEntity (play-services-games, not served): an action of app content (its id and kind);
// parcels as id then kind.
package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only an id and a kind and does not implement AppContentAction, unlike the library's
 * entity, which implements that interface and carries more fields.
 */
public class AppContentActionEntity implements Parcelable {
    public static final Parcelable.Creator<AppContentActionEntity> CREATOR = new Parcelable.Creator<AppContentActionEntity>() {
        @Override
        public AppContentActionEntity createFromParcel(Parcel in) {
            return new AppContentActionEntity(in.readString(), in.readString());
        }

        @Override
        public AppContentActionEntity[] newArray(int size) {
            return new AppContentActionEntity[size];
        }
    };
    private final String id;
    private final String kind;

    public AppContentActionEntity(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppContentActionEntity && String.valueOf(id).equals(String.valueOf(((AppContentActionEntity) o).id))
                && String.valueOf(kind).equals(String.valueOf(((AppContentActionEntity) o).kind));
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
