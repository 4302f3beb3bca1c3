/*
 * Keeps one BLE filter's values in final fields set once by the constructor, and leaves all
 * parceling to BleFilterCreator: its reader calls the constructor, and its writer reads the values
 * back through the getters. The byte arrays are stored and returned as the same array objects, so
 * a change made through a returned array shows in the filter.
 */
package com.google.android.gms.nearby.messages.ble;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A filter on BLE advertisements: service UUIDs with masks, service data and manufacturer data
 * with masks. BleFilterCreator writes it as fields 1 and 4 to 11.
 */
public final class BleFilter extends AbstractSafeParcelable {
    /**
     * Android's Parcelable machinery finds this creator by its name to rebuild a BleFilter from a
     * parcel.
     */
    public static final Parcelable.Creator<BleFilter> CREATOR = new BleFilterCreator();
    private final int versionCode;
    private final ParcelUuid serviceUuid;
    private final ParcelUuid serviceUuidMask;
    private final ParcelUuid serviceDataUuid;
    private final byte[] serviceData;
    private final byte[] serviceDataMask;
    private final int manufacturerId;
    private final byte[] manufacturerData;
    private final byte[] manufacturerDataMask;

    /**
     * Package-private so that BleFilterCreator builds instances. Any UUID or array may be null,
     * and either int may be 0, when its field was absent from the parcel.
     */
    BleFilter(int versionCode, ParcelUuid serviceUuid, ParcelUuid serviceUuidMask, ParcelUuid serviceDataUuid, byte[] serviceData, byte[] serviceDataMask, int manufacturerId, byte[] manufacturerData, byte[] manufacturerDataMask) {
        this.versionCode = versionCode;
        this.serviceUuid = serviceUuid;
        this.serviceUuidMask = serviceUuidMask;
        this.serviceDataUuid = serviceDataUuid;
        this.serviceData = serviceData;
        this.serviceDataMask = serviceDataMask;
        this.manufacturerId = manufacturerId;
        this.manufacturerData = manufacturerData;
        this.manufacturerDataMask = manufacturerDataMask;
    }

    /**
     * The creator's writer reads it for field 1.
     */
    int getVersionCode() {
        return versionCode;
    }

    public ParcelUuid getServiceUuid() {
        return serviceUuid;
    }

    public ParcelUuid getServiceUuidMask() {
        return serviceUuidMask;
    }

    public ParcelUuid getServiceDataUuid() {
        return serviceDataUuid;
    }

    public byte[] getServiceData() {
        return serviceData;
    }

    public byte[] getServiceDataMask() {
        return serviceDataMask;
    }

    public int getManufacturerId() {
        return manufacturerId;
    }

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public byte[] getManufacturerDataMask() {
        return manufacturerDataMask;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        BleFilterCreator.writeToParcel(this, out, flags);
    }
}
