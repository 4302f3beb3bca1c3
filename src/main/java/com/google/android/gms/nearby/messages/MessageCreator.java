/*
 * Serializes a Message into a SafeParcel-framed Parcel and rebuilds one from it. writeToParcel
 * writes the content bytes, type, namespace, device array and timestamp under field ids 1 to 5 and
 * the version code under 1000, all between a begin-header and a finish-header call. readFromParcel
 * walks the fields up to the end the header gives, stores each known id in a local, skips the rest
 * and then calls the Message constructor. createFromParcel and newArray are the raw
 * Parcelable.Creator entry points and delegate to readFromParcel and createArray.
 */
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.nearby.messages.devices.NearbyDevice;

/**
 * Parcel creator for Message. The field numbers used in writeToParcel and readFromParcel must match for a value to survive
 * a round trip.
 */
public class MessageCreator implements Parcelable.Creator {
    static void writeToParcel(Message message, Parcel parcel, int flags) {
        // The returned start position is needed by finishObjectHeader to close the header. Every
        // field write must sit between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // With the false flag a null value is left out rather than written as a null field. On
        // reading, that local then keeps its null default.
        SafeParcelWriter.writeByteArray(parcel, 1, message.yu(), false);
        SafeParcelWriter.writeString(parcel, 2, message.getType(), false);
        SafeParcelWriter.writeString(parcel, 3, message.getNamespace(), false);
        // Each NearbyDevice in the cdJ array is written with the same flags passed in.
        SafeParcelWriter.writeTypedArray(parcel, 4, message.cdJ, flags, false);
        SafeParcelWriter.writeLong(parcel, 5, message.getTimestamp());
        // The version code travels under field 1000, which readFromParcel reads back in case 1000.
        SafeParcelWriter.writeInt(parcel, 1000, message.versionCode);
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

    public Message readFromParcel(Parcel parcel) {
        // The returned value is the absolute position where this object's data ends. The loop
        // below must stop there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Any field missing from the parcel keeps these defaults: null for the objects and 0 for
        // timestamp and version code.
        String namespace = null;
        String type = null;
        byte[] content = null;
        NearbyDevice[] devices = null;
        long timestamp = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    content = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 2:
                    type = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    namespace = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    devices = (NearbyDevice[]) SafeParcelReader.createTypedArray(parcel, header, NearbyDevice.CREATOR);
                    break;
                case 5:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel that carries
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Landing exactly on end means every field was read within bounds. Any other position
        // means a field overran the object, and the read fails.
        if (parcel.dataPosition() == end) {
            // The constructor takes namespace before type, the reverse of their field ids 2 and 3.
            return new Message(versionCode, content, namespace, type, devices, timestamp);
        }
        // Capacity 37 is the 26-character prefix plus room for an int of up to 11 characters.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public Message[] createArray(int size) {
        return new Message[size];
    }
}
