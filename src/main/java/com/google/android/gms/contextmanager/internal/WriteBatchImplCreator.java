package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.contextmanager.ContextData;

import java.util.ArrayList;

/**
 * Creator for WriteBatchImpl; ids 1 to 3 in writeToParcel match the cases in readFromParcel.
 */
public class WriteBatchImplCreator implements Parcelable.Creator {
    // Writes the batch as a SafeParcel object.
    static void writeToParcel(WriteBatchImpl writeBatchImpl, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, writeBatchImpl.versionCode);
        // Field 2 is read back as replace; when absent it reads as false.
        SafeParcelWriter.writeBoolean(dest, 2, writeBatchImpl.replace);
        // Each element is read back with ContextData.CREATOR. A null list with false writes no
        // field, so readFromParcel returns null, not an empty list.
        SafeParcelWriter.writeTypedList(dest, 3, writeBatchImpl.contextData, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public WriteBatchImpl readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean replace = false;
        ArrayList<ContextData> contextData = null;
        // Loops until the end offset from validateObjectHeader; fields may arrive in any order.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    replace = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    contextData = SafeParcelReader.createTypedList(parcel, header, ContextData.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new WriteBatchImpl(versionCode, replace, contextData);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    /**
     * Parcelable.Creator uses this for typed arrays; every slot starts null.
     */
    public WriteBatchImpl[] createArray(int size) {
        return new WriteBatchImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
