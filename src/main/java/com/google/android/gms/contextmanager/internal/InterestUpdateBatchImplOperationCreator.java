/*
 * Converts InterestUpdateBatchImpl.Operation to and from a Parcel in the SafeParcel layout.
 * writeToParcel emits an object header and then the version, type, interest record and record key
 * as fields 1 to 4. readFromParcel walks those fields back into constructor arguments.
 * createFromParcel and newArray are the Parcelable.Creator entry points and only forward to
 * readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.contextmanager.interest.InterestRecordStub;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for InterestUpdateBatchImpl.Operation; ids 1 to 4 in writeToParcel must match the cases in readFromParcel.
 */
public class InterestUpdateBatchImplOperationCreator implements Parcelable.Creator {
    // Writes the operation as a SafeParcel object.
    static void writeToParcel(InterestUpdateBatchImpl.Operation operation, Parcel dest, int flags) {
        // beginObjectHeader returns where the header sits, and finishObjectHeader later fills in
        // the byte length written since then; that length gives the end that readFromParcel
        // validates against.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, operation.versionCode);
        SafeParcelWriter.writeInt(dest, 2, operation.type);
        // With false, a null interestRecord or recordKey writes no field, so the reader leaves
        // stub or recordKey null.
        SafeParcelWriter.writeParcelable(dest, 3, operation.interestRecord, flags, false);
        SafeParcelWriter.writeString(dest, 4, operation.recordKey, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public InterestUpdateBatchImpl.Operation readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for absent fields: an operation written without field 2 comes back
        // with type 0.
        int versionCode = 0;
        InterestRecordStub stub = null;
        String recordKey = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    stub = SafeParcelReader.createParcelable(parcel, header, InterestRecordStub.CREATOR);
                    break;
                case 4:
                    recordKey = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits only once the position reaches or passes end, so any inequality means the
        // last field read ran past the object's declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new InterestUpdateBatchImpl.Operation(versionCode, type, stub, recordKey);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public InterestUpdateBatchImpl.Operation[] createArray(int size) {
        return new InterestUpdateBatchImpl.Operation[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
