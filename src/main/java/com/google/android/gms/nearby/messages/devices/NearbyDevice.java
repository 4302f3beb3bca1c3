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
    private static final NearbyDeviceId[] cep;
    private static final String[] ceq;
    private static final String cer = null;
    public static final NearbyDevice ces;
    @Deprecated
    final NearbyDeviceId cet;
    @Deprecated
    @Nullable
    final String bAk;
    @Deprecated
    final NearbyDeviceId[] cev;
    @Deprecated
    final String[] cew;
    @Nullable
    private final String cex;
    private final String ceu;
    final int versionCode;

    NearbyDevice(int versionCode, @Nullable NearbyDeviceId id, @Nullable String name, @Nullable String handle, @Nullable NearbyDeviceId[] ids, @Nullable String[] names, @Nullable String bluetoothAddress) {
        this.versionCode = com.google.android.gms.common.internal.Preconditions.checkNotNull(versionCode).intValue();
        // A null handle becomes "", so akZ() never returns null. A null handle in a parcel
        // therefore reads back as "".
        if (handle == null) {
            handle = "";
        }
        this.ceu = handle;
        // Null arrays are swapped for the shared empty arrays, so cev and cew are never null and
        // the length checks below cannot throw.
        NearbyDeviceId[] idsOrEmpty = ids == null ? cep : ids;
        this.cev = idsOrEmpty;
        names = names == null ? ceq : names;
        this.cew = names;
        // The single-valued legacy fields take the first id and name.
        this.cet = this.cev.length == 0 ? NearbyDeviceId.ceB : this.cev[0];
        this.bAk = this.cew.length == 0 ? null : this.cew[0];
        this.cex = bluetoothAddress;
    }

    @Deprecated
    public NearbyDevice(String handle, NearbyDeviceId[] ids, String[] names, String bluetoothAddress) {
        // This constructor always records version code 1.
        this(1, null, null, handle, ids, names, bluetoothAddress);
    }

    public String akZ() {
        return this.ceu;
    }

    @Nullable
    public String ala() {
        return this.cex;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NearbyDevice)) {
            return false;
        }
        NearbyDevice nearbyDevice = (NearbyDevice) obj;
        return Objects.equal(this.ceu, nearbyDevice.ceu) && Objects.equal(this.cex, nearbyDevice.cex);
    }

    public int hashCode() {
        return Objects.hashCode(this.ceu, this.cex);
    }

    public String toString() {
        String handle = this.ceu;
        String address = this.cex;
        // The 40 covers the fixed text: 20 chars for "NearbyDevice{handle=", 19 for ",
        // bluetoothAddress=" and 1 for "}". String.valueOf counts a null as "null", 4 chars, which
        // is what append writes.
        return new StringBuilder((String.valueOf(handle).length() + 40) + String.valueOf(address).length()).append("NearbyDevice{handle=").append(handle).append(", bluetoothAddress=").append(address).append("}").toString();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        NearbyDeviceCreator.writeToParcel(this, parcel, flags);
    }

    static {
        // cep and ceq must be set before ces is built, since null arrays passed there would make
        // the constructor's length checks throw. ces has handle "", no ids or names and a null
        // address.
        cep = new NearbyDeviceId[0];
        ceq = new String[0];
        ces = new NearbyDevice("", cep, ceq, cer);
        CREATOR = new NearbyDeviceCreator();
    }
}
