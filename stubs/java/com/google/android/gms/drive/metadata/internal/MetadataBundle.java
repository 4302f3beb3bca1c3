// Stand-in for Play Services' MetadataBundle (play-services-drive): metadata values by field name.
package com.google.android.gms.drive.metadata.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MetadataBundle implements Parcelable {
    public static final Parcelable.Creator<MetadataBundle> CREATOR = new Parcelable.Creator<MetadataBundle>() {
        @Override
        public MetadataBundle createFromParcel(Parcel in) {
            return new MetadataBundle(in.readBundle(getClass().getClassLoader()));
        }

        @Override
        public MetadataBundle[] newArray(int size) {
            return new MetadataBundle[size];
        }
    };
    private final Bundle values;

    public MetadataBundle(Bundle values) {
        this.values = values;
    }

    public Bundle getValues() {
        return values;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MetadataBundle)) {
            return false;
        }
        MetadataBundle o = (MetadataBundle) other;
        return String.valueOf(values).equals(String.valueOf(o.values));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{String.valueOf(values)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Bundle goes out bare; the Play Services class writes it inside a SafeParcelable object
     * header with a field id.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(values);
    }
}
