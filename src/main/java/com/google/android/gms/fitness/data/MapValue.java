/*
 * Holds one float value tagged with a format number, for a map-typed field, and parcels it through
 * MapValueCreator. Format 2 is the only format the public accessors accept: getFloatValue and
 * toString read the value only in that format, while getRawFloatValue returns it whatever the
 * format.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ReflectedParcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A value for a Map typed field in a data type, stored with its format.
 */
public class MapValue extends AbstractSafeParcelable implements ReflectedParcelable {
    public static final Parcelable.Creator<MapValue> CREATOR = new MapValueCreator();
    /** Version code **/
    private final int versionCode;
    /** The format of the MapValue **/
    private final int format;
    /** The MapValue **/
    private final float floatValue;

    MapValue(int versionCode, int format, float floatValue) {
        this.versionCode = versionCode;
        this.format = format;
        this.floatValue = floatValue;
    }

    /**
     * Formats must match first. Both branches then compare the same stored float; the format-2
     * branch just goes through the checked getter, which cannot fail there.
     */
    private boolean matches(MapValue mapValue) {
        if (this.format != mapValue.format) {
            return false;
        }
        if (this.format == 2) {
            if (getFloatValue() == mapValue.getFloatValue()) {
                return true;
            }
            return false;
        }
        if (this.floatValue == mapValue.floatValue) {
            return true;
        }
        return false;
    }

    public float getFloatValue() {
        // Throws through checkState with the given message for any format other than 2.
        com.google.android.gms.common.internal.Preconditions.checkState(this.format == 2, "Value is not in float format");
        return this.floatValue;
    }

    float getRawFloatValue() {
        return this.floatValue;
    }

    public boolean equals(Object that) {
        return this == that || ((that instanceof MapValue) && matches((MapValue) that));
    }

    int getFormat() {
        return this.format;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    public int hashCode() {
        // Truncates toward zero, so 2.7f and 2.2f both hash to 2; equal values still hash alike.
        return (int) this.floatValue;
    }

    public String toString() {
        // Any format other than 2 prints as unknown instead of letting getFloatValue throw.
        if (this.format != 2) {
            return "unknown";
        }
        return Float.toString(getFloatValue());
    }

    public void writeToParcel(Parcel dest, int flags) {
        MapValueCreator.writeToParcel(this, dest, flags);
    }
}
