/*
 * Holds an indexed action and its metadata as values fixed at construction, and passes
 * serialization to creator classes. writeToParcel on ActionImpl and on the nested MetadataImpl
 * each call a static method of ActionImplCreator or MetadataImplCreator, which read the values
 * back through the getters. The CREATOR fields let the framework rebuild both types.
 * ActionImplCreator writes the metadata as a nested parcelable, so an ActionImpl parcel carries
 * the metadata's own header inside its field 5. Both types are built through package-private
 * constructors, which the creators call after reading.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An indexed action: four strings, its metadata and a sixth string, written by ActionImplCreator as fields 1 to
 * 6 and the version as field 1000. The getters keep the names that ActionImplCreator calls.
 */
public class ActionImpl extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ActionImpl> CREATOR = new ActionImplCreator();
    private final String field1;
    private final String field2;
    private final String field3;
    private final String field4;
    private final MetadataImpl metadata;
    private final String field6;
    /**
     * versionCode is public, and the creators read it directly rather than through a getter,
     * writing it under id 1000.
     */
    public final int versionCode;

    /**
     * Arguments arrive in the order ActionImplCreator reads them: version first, then fields 1 to
     * 6 with the metadata in slot 5; any of them is null when its id was absent from the parcel.
     */
    ActionImpl(int versionCode, String field1, String field2, String field3, String field4, MetadataImpl metadata, String field6) {
        this.versionCode = versionCode;
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.metadata = metadata;
        this.field6 = field6;
    }

    public String aod() {
        return this.field1;
    }

    public String aoe() {
        return this.field2;
    }

    public String aof() {
        return this.field3;
    }

    public String aog() {
        return this.field4;
    }

    public MetadataImpl getMetadata() {
        return this.metadata;
    }

    public String aoi() {
        return this.field6;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags pass through, so ActionImplCreator can hand them on to the nested metadata
        // write.
        ActionImplCreator.writeToParcel(this, parcel, flags);
    }

    /**
     * The action's metadata, written by MetadataImplCreator as fields 1 to 6 and the version as field 1000.
     */
    public static class MetadataImpl extends AbstractSafeParcelable {
        public static final Parcelable.Creator<MetadataImpl> CREATOR = new MetadataImplCreator();
        private final int field1;
        private final boolean field2;
        private final String field3;
        private final String field4;
        /**
         * The array reference is stored as given, and aom returns that same reference without a
         * copy on either side.
         */
        private final byte[] field5;
        private final boolean field6;
        public final int versionCode;

        /**
         * Absent ids reach this constructor as 0, false or null, because MetadataImplCreator
         * starts each field at those defaults.
         */
        MetadataImpl(int versionCode, int field1, boolean field2, String field3, String field4, byte[] field5, boolean field6) {
            this.versionCode = versionCode;
            this.field1 = field1;
            this.field2 = field2;
            this.field3 = field3;
            this.field4 = field4;
            this.field5 = field5;
            this.field6 = field6;
        }

        public int aoj() {
            return this.field1;
        }

        public boolean aok() {
            return this.field2;
        }

        public String aol() {
            return this.field3;
        }

        public String Ed() {
            return this.field4;
        }

        public byte[] aom() {
            return this.field5;
        }

        public boolean aon() {
            return this.field6;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            MetadataImplCreator.writeToParcel(this, parcel, flags);
        }
    }
}
