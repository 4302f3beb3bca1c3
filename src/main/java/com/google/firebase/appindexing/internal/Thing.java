package com.google.firebase.appindexing.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An indexed thing: its properties Bundle, metadata, id and type, written by ThingCreator as fields 1 to 4
 * and the version as field 1000. The getters keep the names that ThingCreator calls.
 */
public class Thing extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Thing> CREATOR = new ThingCreator();
    private final Bundle properties;
    private final Metadata metadata;
    private final String id;
    private final String type;
    private final int versionCode;

    Thing(int versionCode, Bundle properties, Metadata metadata, String id, String type) {
        this.versionCode = versionCode;
        this.properties = properties;
        this.metadata = metadata;
        this.id = id;
        this.type = type;
    }

    public Bundle getProperties() {
        return this.properties;
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    public String getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ThingCreator.writeToParcel(this, parcel, flags);
    }

    /**
     * A flag, a score and a string, written by ThingMetadataCreator as fields 1 to 3 and the version as field 1000.
     */
    public static class Metadata extends AbstractSafeParcelable {
        public static final Parcelable.Creator<Metadata> CREATOR = new ThingMetadataCreator();
        private final boolean field1;
        private final int score;
        private final String field3;
        public final int versionCode;

        Metadata(int versionCode, boolean field1, int score, String field3) {
            this.versionCode = versionCode;
            this.field1 = field1;
            this.score = score;
            this.field3 = field3;
        }

        public boolean aoq() {
            return this.field1;
        }

        public int getScore() {
            return this.score;
        }

        public String aor() {
            return this.field3;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            ThingMetadataCreator.writeToParcel(this, parcel, flags);
        }
    }
}
