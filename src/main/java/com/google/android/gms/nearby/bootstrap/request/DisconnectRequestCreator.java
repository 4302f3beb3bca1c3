/*
 * Converts a DisconnectRequest to and from the safe-parcel format, where a header records the
 * object's size and each field is tagged with an id. writeToParcel emits a Device, a binder and
 * the version. readFromParcel walks the tagged fields up to the recorded end and passes them to
 * the DisconnectRequest constructor. The two Parcelable.Creator methods only forward to the typed
 * readFromParcel and createArray.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.nearby.bootstrap.Device;

public class DisconnectRequestCreator implements Parcelable.Creator {
    /**
     * Writes fields 1 and 2 and the version under id 1000. readFromParcel maps fields by id, not by position,
     * so these ids must match its cases.
     */
    static void writeToParcel(DisconnectRequest disconnectRequest, Parcel parcel, int flags) {
        // The offset returned here must be handed to finishObjectHeader, which fills in the size
        // that validateObjectHeader on the reading side turns into the end bound.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The flags are passed on to the Device's own parcel writing, and the Device is read back
        // with Device.CREATOR.
        SafeParcelWriter.writeParcelable(parcel, 1, disconnectRequest.getDevice(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 2, disconnectRequest.HN(), false);
        SafeParcelWriter.writeInt(parcel, 1000, disconnectRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public DisconnectRequest readFromParcel(Parcel parcel) {
        IBinder binder = null;
        // end is the absolute position where this object's fields stop. A field that never appears
        // keeps its default, so a missing id 1 gives a null device and a missing id 1000 gives
        // version 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Device device = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    device = SafeParcelReader.createParcelable(parcel, header, Device.CREATOR);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops once the position reaches or passes end. Only an exact match returns an
        // object; a read that ran beyond end falls through to the exception.
        if (parcel.dataPosition() == end) {
            return new DisconnectRequest(versionCode, device, binder);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of nulls of the given size, as Parcelable.Creator requires.
     */
    public DisconnectRequest[] createArray(int size) {
        return new DisconnectRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
