// Stand-in for Play Services' fitness BleDevice (play-services-fitness, not served): a Bluetooth LE device is a
// device, so this is a plain descriptor (address, name, profiles, data types); parcels in that order.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BleDevice implements Parcelable {
    public static final Parcelable.Creator<BleDevice> CREATOR = new Parcelable.Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in.readString(), in.readString(), in.createStringArrayList(),
                    in.createTypedArrayList(DataType.CREATOR));
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
    private final String address;
    private final String name;
    private final List<String> profiles;
    private final List<DataType> dataTypes;

    public BleDevice(String address, String name, List<String> profiles, List<DataType> dataTypes) {
        this.address = address;
        this.name = name;
        this.profiles = profiles;
        this.dataTypes = dataTypes;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BleDevice && String.valueOf(address).equals(String.valueOf(((BleDevice) o).address))
                && String.valueOf(name).equals(String.valueOf(((BleDevice) o).name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(address).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The four values go out bare, in this order, with no SafeParcelable object header or field
     * ids as Play Services writes.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(address);
        out.writeString(name);
        out.writeStringList(profiles);
        out.writeTypedList(dataTypes);
    }
}
