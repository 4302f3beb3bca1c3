/*
 * Holds one device id as a type and its bytes, compares ids by those two values alone, and hands
 * parceling to NearbyDeviceIdCreator.
 */
package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

/**
 * One id of a nearby device: a type and the id's bytes. EMPTY is the empty id that a NearbyDevice
 * without ids reports.
 */
public class NearbyDeviceId extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NearbyDeviceId> CREATOR = new NearbyDeviceIdCreator();
    public static final NearbyDeviceId EMPTY = new NearbyDeviceId(1, 0, null);
    final byte[] bytes;
    private final int type;
    final int versionCode;

    NearbyDeviceId(int versionCode, int type, byte[] bytes) {
        this.versionCode = versionCode;
        this.type = type;
        this.bytes = bytes;
    }

    public int getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof NearbyDeviceId)) {
            return false;
        }
        NearbyDeviceId other = (NearbyDeviceId) obj;
        // Arrays.equals compares contents and counts two null arrays as equal, so any id with type
        // 0 and null bytes equals EMPTY. versionCode is ignored.
        return this.type == other.type && Arrays.equals(this.bytes, other.bytes);
    }

    public int hashCode() {
        // Agrees with equals: Arrays.hashCode(null) is 0, so EMPTY hashes to 0 * 31 + 0 = 0.
        return this.type * 31 + Arrays.hashCode(this.bytes);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        NearbyDeviceIdCreator.writeToParcel(this, parcel, flags);
    }
}
