// Stand-in for Play Services' fitness Value (play-services-fitness, not served): one field's value, an int or a
// float by its format (0 while unset); parcels as format then value.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Value implements Parcelable {
    public static final Parcelable.Creator<Value> CREATOR = new Parcelable.Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in.readInt(), in.readFloat());
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
    private final int format;
    private final float value;

    public Value(int format, float value) {
        this.format = format;
        this.value = value;
    }

    public int getFormat() {
        return format;
    }

    public int asInt() {
        return (int) value;
    }

    public float asFloat() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Value && format == ((Value) o).format && value == ((Value) o).value;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(format);
        out.writeFloat(value);
    }
}
