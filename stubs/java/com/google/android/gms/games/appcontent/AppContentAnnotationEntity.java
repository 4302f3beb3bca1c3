// Stand-in for Play Services' games AppContentAnnotationEntity (play-services-games, not served): an annotation of app content (its id and kind);
// parcels as id then kind.
package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only an id and a kind and does not implement AppContentAnnotation, unlike the library's
 * entity, which implements that interface and carries more fields.
 */
public class AppContentAnnotationEntity implements Parcelable {
    public static final Parcelable.Creator<AppContentAnnotationEntity> CREATOR = new Parcelable.Creator<AppContentAnnotationEntity>() {
        @Override
        public AppContentAnnotationEntity createFromParcel(Parcel in) {
            return new AppContentAnnotationEntity(in.readString(), in.readString());
        }

        @Override
        public AppContentAnnotationEntity[] newArray(int size) {
            return new AppContentAnnotationEntity[size];
        }
    };
    private final String id;
    private final String kind;

    public AppContentAnnotationEntity(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppContentAnnotationEntity && String.valueOf(id).equals(String.valueOf(((AppContentAnnotationEntity) o).id))
                && String.valueOf(kind).equals(String.valueOf(((AppContentAnnotationEntity) o).kind));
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
