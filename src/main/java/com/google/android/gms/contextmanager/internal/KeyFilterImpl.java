/*
 * Holds a key-based filter made of Inclusion entries as a parcelable value. Each Inclusion holds
 * three string arrays: key names, values and tags. Equality goes down through the list to a
 * per-element comparison of those arrays, and hashing follows the same fields. Parceling is
 * delegated to KeyFilterImplCreator and KeyFilterImplInclusionCreator.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class KeyFilterImpl extends AbstractSafeParcelable {


    /**
     * Equality and hashing cover the three arrays but not versionCode.
     */
    public static class Inclusion extends AbstractSafeParcelable {

        public static final Parcelable.Creator<Inclusion> CREATOR = new KeyFilterImplInclusionCreator();

        public final String[] keyNames;

        public final String[] keyValues;

        public final String[] keyTags;

        Inclusion(int versionCode, String[] keyNames, String[] keyValues, String[] keyTags) {
            this.versionCode = versionCode;
            this.keyNames = keyNames;
            this.keyValues = keyValues;
            this.keyTags = keyTags;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof Inclusion)) {
                return false;
            }

            Inclusion that = (Inclusion) other;

            // Arrays.equals compares element by element in order, and a null array equals only
            // another null array.
            return Arrays.equals(this.keyNames, that.keyNames) &&
                    Arrays.equals(this.keyValues, that.keyValues) &&
                    Arrays.equals(this.keyTags, that.keyTags);
        }

        @Override
        public int hashCode() {
            // Summing the three array hashes keeps hashing consistent with equals; a null array
            // adds 0.
            return Arrays.hashCode(keyNames) +
                    Arrays.hashCode(keyValues) +
                    Arrays.hashCode(keyTags);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            KeyFilterImplInclusionCreator.writeToParcel(this, parcel, flags);
        }

        public final int versionCode;
    }

    public static final Parcelable.Creator<KeyFilterImpl> CREATOR = new KeyFilterImplCreator();

    public final ArrayList<Inclusion> inclusions;

    KeyFilterImpl(int versionCode, ArrayList<Inclusion> inclusions) {
        this.versionCode = versionCode;
        this.inclusions = inclusions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof KeyFilterImpl)) {
            return false;
        }

        KeyFilterImpl that = (KeyFilterImpl) o;

        // Compares the lists element by element through Inclusion.equals, so order matters.
        return this.inclusions.equals(that.inclusions);
    }

    @Override
    public int hashCode() {
        // Hashes the list through Objects.hashCode, which matches the list equality above.
        return Objects.hashCode(inclusions);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        KeyFilterImplCreator.writeToParcel(this, parcel, flags);
    }

    public final int versionCode;

}
