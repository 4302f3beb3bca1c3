// Stand-in for Play Services' fitness DataType (play-services-fitness, not served): a named kind of data and its
// fields; getShortName() is the name shown in debug strings. Parcels as name then fields.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

public class DataType implements Parcelable {
    public static final Parcelable.Creator<DataType> CREATOR = new Parcelable.Creator<DataType>() {
        @Override
        public DataType createFromParcel(Parcel in) {
            return new DataType(in.readString(), in.createTypedArray(Field.CREATOR));
        }

        @Override
        public DataType[] newArray(int size) {
            return new DataType[size];
        }
    };
    private final String name;
    private final List<Field> fields;

    public DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Arrays.asList(fields);
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }

    public String getShortName() {
        return name.startsWith("com.google.") ? name.substring(11) : name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataType && name.equals(((DataType) o).name) && fields.equals(((DataType) o).fields);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "DataType{" + name + fields + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Name and fields go out bare; Play Services' SafeParcelable form adds an object header and
     * field ids.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeTypedArray(fields.toArray(new Field[0]), flags);
    }
}
