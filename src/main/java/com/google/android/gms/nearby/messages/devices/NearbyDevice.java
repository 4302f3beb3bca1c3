package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Equality and hashing use only the handle and Bluetooth address, so two devices with different id
 * or name lists compare equal.
 */
public class NearbyDevice extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NearbyDevice> CREATOR;
    // Empty defaults used when no ids or names are given.
    private static final NearbyDeviceId[] EMPTY_IDS;
    private static final String[] EMPTY_NAMES;
    private static final String cer = null;
    public static final NearbyDevice ces;
    @Deprecated
    final NearbyDeviceId id;
    @Deprecated
    @Nullable
    final String name;
    @Deprecated
    final NearbyDeviceId[] ids;
    @Deprecated
    final String[] names;
    @Nullable
    private final String bluetoothAddress;
    private final String handle;
    final int versionCode;

    NearbyDevice(int versionCode, @Nullable NearbyDeviceId id, @Nullable String name, @Nullable String handle, @Nullable NearbyDeviceId[] ids, @Nullable String[] names, @Nullable String bluetoothAddress) {
        this.versionCode = com.google.android.gms.common.internal.Preconditions.checkNotNull(versionCode).intValue();
        // A null handle becomes "", so getHandle() never returns null. A null handle in a parcel
        // therefore reads back as "".
        if (handle == null) {
            handle = "";
        }
        this.handle = handle;
        // Null arrays are swapped for the shared empty arrays, so ids and names are never null and
        // the length checks below cannot throw.
        NearbyDeviceId[] idsOrEmpty = ids == null ? EMPTY_IDS : ids;
        this.ids = idsOrEmpty;
        names = names == null ? EMPTY_NAMES : names;
        this.names = names;
        // The single-valued legacy fields take the first id and name.
        this.id = this.ids.length == 0 ? NearbyDeviceId.EMPTY : this.ids[0];
        this.name = this.names.length == 0 ? null : this.names[0];
        this.bluetoothAddress = bluetoothAddress;
    }

    @Deprecated
    public NearbyDevice(String handle, NearbyDeviceId[] ids, String[] names, String bluetoothAddress) {
        // This constructor always records version code 1.
        this(1, null, null, handle, ids, names, bluetoothAddress);
    }

    public String getHandle() {
        return this.handle;
    }

    @Nullable
    public String getBluetoothAddress() {
        return this.bluetoothAddress;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NearbyDevice)) {
            return false;
        }
        NearbyDevice nearbyDevice = (NearbyDevice) obj;
        return Objects.equal(this.handle, nearbyDevice.handle) && Objects.equal(this.bluetoothAddress, nearbyDevice.bluetoothAddress);
    }

    public int hashCode() {
        return Objects.hashCode(this.handle, this.bluetoothAddress);
    }

    public String toString() {
        String handle = this.handle;
        String address = this.bluetoothAddress;
        // The 40 covers the fixed text: 20 chars for "NearbyDevice{handle=", 19 for ",
        // bluetoothAddress=" and 1 for "}". String.valueOf counts a null as "null", 4 chars, which
        // is what append writes.
        return new StringBuilder((String.valueOf(handle).length() + 40) + String.valueOf(address).length()).append("NearbyDevice{handle=").append(handle).append(", bluetoothAddress=").append(address).append("}").toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        NearbyDeviceCreator.writeToParcel(this, parcel, flags);
    }

    static {
        // EMPTY_IDS and EMPTY_NAMES must be set before ces is built, since null arrays passed there would make
        // the constructor's length checks throw. ces has handle "", no ids or names and a null
        // address.
        EMPTY_IDS = new NearbyDeviceId[0];
        EMPTY_NAMES = new String[0];
        ces = new NearbyDevice("", EMPTY_IDS, EMPTY_NAMES, cer);
        CREATOR = new NearbyDeviceCreator();
    }
}
