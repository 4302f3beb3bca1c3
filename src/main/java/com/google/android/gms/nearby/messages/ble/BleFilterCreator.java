/*
 * Converts BleFilter objects to and from the safe-parcel layout. writeToParcel emits a header,
 * then the numbered fields, then a size. readFromParcel walks those fields up to the recorded end
 * and passes every value to the BleFilter constructor. createFromParcel and newArray are the
 * Parcelable.Creator entry points and only forward to the typed readFromParcel and createArray,
 * and the creator keeps no state between calls.
 */
package com.google.android.gms.nearby.messages.ble;

import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Reads and writes BleFilter. The field numbers in readFromParcel and in writeToParcel must stay in step, because the
 * reader picks each value only by its field number.
 */
public class BleFilterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public BleFilter readFromParcel(Parcel parcel) {
        // Consumes the object header and yields the parcel offset where this record's payload
        // stops, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts at the value BleFilter gets when its field is absent: 0 for the ints
        // and null for the uuids and arrays; a record holding only fields 1 and 4 builds a filter
        // with manufacturerId 0 and all data arrays null.
        int versionCode = 0;
        ParcelUuid serviceUuid = null;
        ParcelUuid serviceUuidMask = null;
        ParcelUuid serviceDataUuid = null;
        byte[] serviceData = null;
        byte[] serviceDataMask = null;
        byte[] manufacturerData = null;
        byte[] manufacturerDataMask = null;
        int manufacturerId = 0;
        // Fields are matched by id rather than position, so they may arrive in any order, and a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    serviceUuid = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
                    break;
                case 5:
                    serviceUuidMask = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
                    break;
                case 6:
                    serviceDataUuid = SafeParcelReader.createParcelable(parcel, header, ParcelUuid.CREATOR);
                    break;
                case 7:
                    serviceData = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 8:
                    serviceDataMask = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 9:
                    manufacturerId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    manufacturerData = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 11:
                    manufacturerDataMask = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    // Unknown ids such as 2, 3 or anything above 11 are stepped over by their
                    // encoded size, keeping the loop aligned on the next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping exactly on end means every field fit inside the declared size; a field whose
        // length ran past the record leaves the position beyond end and reaches the throw.
        if (parcel.dataPosition() == end) {
            return new BleFilter(versionCode, serviceUuid, serviceUuidMask, serviceDataUuid, serviceData, serviceDataMask, manufacturerId, manufacturerData, manufacturerDataMask);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BleFilter[] createArray(int size) {
        return new BleFilter[size];
    }

    /**
     * Writes fields 1 and 4 to 11 using the numbering readFromParcel reads. Fields 1 and 9 are ints, 4 to 6
     * are ParcelUuids, and 7, 8, 10 and 11 are byte arrays.
     */
    static void writeToParcel(BleFilter bleFilter, Parcel parcel, int flags) {
        // The returned position marks a size slot that finishObjectHeader fills once all fields
        // are written, giving readFromParcel its end, so these two calls must bracket every field
        // write.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, bleFilter.getVersionCode());
        // With the final argument false, a null uuid or array produces no field, and the reader
        // then keeps its null default.
        SafeParcelWriter.writeParcelable(parcel, 4, bleFilter.getServiceUuid(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, bleFilter.getServiceUuidMask(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 6, bleFilter.getServiceDataUuid(), flags, false);
        SafeParcelWriter.writeByteArray(parcel, 7, bleFilter.getServiceData(), false);
        SafeParcelWriter.writeByteArray(parcel, 8, bleFilter.getServiceDataMask(), false);
        SafeParcelWriter.writeInt(parcel, 9, bleFilter.getManufacturerId());
        SafeParcelWriter.writeByteArray(parcel, 10, bleFilter.getManufacturerData(), false);
        SafeParcelWriter.writeByteArray(parcel, 11, bleFilter.getManufacturerDataMask(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
