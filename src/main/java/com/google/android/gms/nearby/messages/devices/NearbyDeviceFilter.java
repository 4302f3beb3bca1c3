package com.google.android.gms.nearby.messages.devices;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Plain holder whose constructor keeps the given array reference. NearbyDeviceFilterCreator writes type, data, flag and
 * version as fields 1, 2, 3 and 1000.
 */
public class NearbyDeviceFilter extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NearbyDeviceFilter> CREATOR;
    final byte[] cez;
    final boolean ceA;
    final int cey;
    final int versionCode;

    NearbyDeviceFilter(int versionCode, int type, byte[] data, boolean flag) {
        this.versionCode = versionCode;
        this.cey = type;
        this.cez = data;
        this.ceA = flag;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        NearbyDeviceFilterCreator.writeToParcel(this, parcel, flags);
    }

    static {
        CREATOR = new NearbyDeviceFilterCreator();
    }
}
