package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Creator for InterestUpdateBatchImpl. writeToParcel writes and readFromParcel reads the same SafeParcel layout, so field
 * ids 1 and 2 must change in both together.
 */
public class InterestUpdateBatchImplCreator implements Parcelable.Creator {
    // Writes the batch as a SafeParcel object.
    static void writeToParcel(InterestUpdateBatchImpl interestUpdateBatchImpl, Parcel dest, int flags) {
        // This is the header's position, not a version. finishObjectHeader uses it to backfill the
        // object's length, so every field must be written between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, interestUpdateBatchImpl.versionCode);
        // With false, a null list writes no field, and readFromParcel then returns it as null.
        SafeParcelWriter.writeTypedList(dest, 2, interestUpdateBatchImpl.operations, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public InterestUpdateBatchImpl readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList<InterestUpdateBatchImpl.Operation> operations = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    operations = SafeParcelReader.createTypedList(parcel, header, InterestUpdateBatchImpl.Operation.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new InterestUpdateBatchImpl(versionCode, operations);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public InterestUpdateBatchImpl[] createArray(int size) {
        return new InterestUpdateBatchImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
