/*
 * Serialises a MessageFilter to a parcel and rebuilds it. writeToParcel writes the message-type,
 * device-filter and BLE-filter lists as typed lists, along with the include-all-types flag and the
 * version. readFromParcel walks the fields in whatever order they appear and decodes each list
 * element with the matching CREATOR. Android reaches the reader through createFromParcel and
 * reaches arrays through newArray.
 */
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.nearby.messages.ble.BleFilter;
import com.google.android.gms.nearby.messages.devices.NearbyDeviceFilter;
import com.google.android.gms.nearby.messages.internal.MessageType;

import java.util.ArrayList;

/**
 * Parcel creator for MessageFilter, using fields 1 to 4 plus 1000 for the version code.
 */
public class MessageFilterCreator implements Parcelable.Creator {
    /**
     * The field ids written here must match the cases in readFromParcel. Changing only one side
     * makes values land in the wrong field or be skipped.
     */
    static void writeToParcel(MessageFilter messageFilter, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each list is written as typed elements, so the reader must use the CREATOR of the same
        // element type: MessageType for 1, NearbyDeviceFilter for 2 and BleFilter for 4.
        SafeParcelWriter.writeTypedList(parcel, 1, messageFilter.getMessageTypes(), false);
        SafeParcelWriter.writeTypedList(parcel, 2, messageFilter.getNearbyDeviceFilters(), false);
        SafeParcelWriter.writeBoolean(parcel, 3, messageFilter.getIncludeAllMyTypes());
        SafeParcelWriter.writeTypedList(parcel, 4, messageFilter.getBleFilters(), false);
        SafeParcelWriter.writeInt(parcel, 1000, messageFilter.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public MessageFilter readFromParcel(Parcel parcel) {
        // Reads this object's header and returns the position where its data ends; the loop below
        // stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList bleFilters = null;
        ArrayList deviceFilters = null;
        // A parcel without field 3 yields false here.
        boolean includeAllMyTypes = false;
        ArrayList messageTypes = null;
        // Each pass reads one field header and moves past that field's data, so the loop ends once
        // every field is consumed.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    messageTypes = SafeParcelReader.createTypedList(parcel, header, MessageType.CREATOR);
                    break;
                case 2:
                    deviceFilters = SafeParcelReader.createTypedList(parcel, header, NearbyDeviceFilter.CREATOR);
                    break;
                case 3:
                    includeAllMyTypes = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    bleFilters = SafeParcelReader.createTypedList(parcel, header, BleFilter.CREATOR);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown field numbers are skipped rather than rejected.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; any other position throws.
        if (parcel.dataPosition() == end) {
            // Missing list fields arrive as null; the constructor turns null device and BLE lists
            // into empty lists, while messageTypes goes through b.aC.
            return new MessageFilter(versionCode, messageTypes, deviceFilters, includeAllMyTypes, bleFilters);
        }
        // The capacity 37 is the 26 characters of "Overread allowed size end=" plus 11 for the
        // longest int, such as -2147483648.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    /**
     * Elements start as null; newArray forwards here.
     */
    public MessageFilter[] createArray(int size) {
        return new MessageFilter[size];
    }
}
