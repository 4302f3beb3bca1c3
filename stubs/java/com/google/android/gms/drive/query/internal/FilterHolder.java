// Stand-in for Play Services' FilterHolder (play-services-drive): a query filter, kept as its field, operator and
// value.
package com.google.android.gms.drive.query.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterHolder implements Parcelable {
    public static final Parcelable.Creator<FilterHolder> CREATOR = new Parcelable.Creator<FilterHolder>() {
        @Override
        public FilterHolder createFromParcel(Parcel in) {
            return new FilterHolder(in.readString(), in.readString(), in.readString());
        }

        @Override
        public FilterHolder[] newArray(int size) {
            return new FilterHolder[size];
        }
    };
    private final String field;
    private final String operator;
    private final String value;

    public FilterHolder(String field, String operator, String value) {
        this.field = field;
        this.operator = operator;
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FilterHolder)) {
            return false;
        }
        FilterHolder o = (FilterHolder) other;
        return String.valueOf(field).equals(String.valueOf(o.field)) && String.valueOf(operator).equals(String.valueOf(o.operator)) && String.valueOf(value).equals(String.valueOf(o.value));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{field, operator, value});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The three strings are written bare, in this order; Play Services' SafeParcelable form adds
     * an object header and a field id to each value.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(field);
        out.writeString(operator);
        out.writeString(value);
    }
}
