// Stand-in for Play Services' fitness Device (play-services-fitness, not served): a device is a device, so this
// is a plain descriptor (manufacturer, model, uid, type); parcels in that order.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
    private final String manufacturer;
    private final String model;
    private final String uid;
    private final int type;

    public Device(String manufacturer, String model, String uid, int type) {
        this.manufacturer = manufacturer;
        this.model = model;
        this.uid = uid;
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && String.valueOf(uid).equals(String.valueOf(((Device) o).uid)) && type == ((Device) o).type;
    }

    @Override
    public int hashCode() {
        return String.valueOf(uid).hashCode();
    }

    @Override
    public String toString() {
        return manufacturer + ":" + model + ":" + uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four values bare, in this order, without the SafeParcelable header and field ids
     * Play Services uses.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(manufacturer);
        out.writeString(model);
        out.writeString(uid);
        out.writeInt(type);
    }
}
