// Stand-in for Play Services' fitness Subscription (play-services-fitness, not served): a standing request to
// record a data source or type; parcels as source, type, subscription type.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps source, type and subscription type but, unlike the library's Subscription, has no
 * getDataSource or getDataType accessors, and it parcels its fields in plain order rather than in
 * the safe-parcel layout.
 */
public class Subscription implements Parcelable {
    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel in) {
            return new Subscription(in.<DataSource>readParcelable(DataSource.class.getClassLoader()),
                    in.<DataType>readParcelable(DataType.class.getClassLoader()), in.readInt());
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
    private final DataSource dataSource;
    private final DataType dataType;
    private final int subscriptionType;

    public Subscription(DataSource dataSource, DataType dataType, int subscriptionType) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.subscriptionType = subscriptionType;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Subscription && String.valueOf(dataSource).equals(String.valueOf(((Subscription) o).dataSource))
                && String.valueOf(dataType).equals(String.valueOf(((Subscription) o).dataType))
                && subscriptionType == ((Subscription) o).subscriptionType;
    }

    @Override
    public int hashCode() {
        return String.valueOf(dataSource).hashCode() * 31 + String.valueOf(dataType).hashCode();
    }

    @Override
    public String toString() {
        return "Subscription{" + (dataSource == null ? dataType : dataSource) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(dataSource, flags);
        out.writeParcelable(dataType, flags);
        out.writeInt(subscriptionType);
    }
}
