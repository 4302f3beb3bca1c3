// Stand-in for Play Services' nearby bootstrap Device (play-services-nearby): a device nearby is a device, so this
// is a plain descriptor (name, address, type) that parcels itself in that order.
package com.google.android.gms.nearby.bootstrap;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {
    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            return new Device(in.readString(), in.readString(), in.readByte());
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
    private final String name;
    private final String address;
    private final byte type;

    public Device(String name, String address, byte type) {
        this.name = name;
        this.address = address;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public byte getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && String.valueOf(name).equals(String.valueOf(((Device) o).name))
                && String.valueOf(address).equals(String.valueOf(((Device) o).address)) && type == ((Device) o).type;
    }

    @Override
    public int hashCode() {
        return String.valueOf(address).hashCode() * 31 + type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeString(address);
        out.writeByte(type);
    }
}
