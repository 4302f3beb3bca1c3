/*
 * Converts KeyFilterImpl to and from a Parcel in the SafeParcel layout, nesting its inclusions as
 * a typed list of objects. readFromParcel rebuilds the filter from whichever of fields 1 and 2 it
 * finds. createFromParcel and newArray only forward to readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Creator for KeyFilterImpl; writeToParcel and readFromParcel must agree on ids 1 and 2.
 */
public class KeyFilterImplCreator implements Parcelable.Creator {
    // Writes the key filter as a SafeParcel object.
    static void writeToParcel(KeyFilterImpl keyFilterImpl, Parcel dest, int flags) {
        // The size that finishObjectHeader fills in covers every nested inclusion written in
        // between, so the reader's end bounds the whole list.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, keyFilterImpl.versionCode);
        // With false, a null inclusions list writes no field, so readFromParcel returns null for
        // it, not an empty list.
        SafeParcelWriter.writeTypedList(dest, 2, keyFilterImpl.inclusions, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public KeyFilterImpl readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList<KeyFilterImpl.Inclusion> inclusions = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id replaces the value read earlier, because each case simply
            // assigns.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Decoded with KeyFilterImpl.Inclusion.CREATOR, the reader for what writeToParcel writes
                    // as field 2.
                    inclusions = SafeParcelReader.createTypedList(parcel, header, KeyFilterImpl.Inclusion.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop only stops at or past end, so a mismatch means a nested inclusion was read
        // beyond the filter's declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new KeyFilterImpl(versionCode, inclusions);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public KeyFilterImpl[] createArray(int size) {
        return new KeyFilterImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
