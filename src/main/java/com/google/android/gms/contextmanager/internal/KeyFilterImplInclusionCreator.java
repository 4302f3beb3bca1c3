/*
 * Converts KeyFilterImpl.Inclusion to and from a Parcel in the SafeParcel layout: a version plus
 * three string arrays for key names, values and tags in fields 2 to 4. readFromParcel fills each
 * array from its own field and passes all four values to the constructor. createFromParcel and
 * newArray just delegate to readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for KeyFilterImpl.Inclusion; ids 1 to 4 in writeToParcel match the cases in readFromParcel.
 */
public class KeyFilterImplInclusionCreator implements Parcelable.Creator {
    // Writes the inclusion as a SafeParcel object.
    static void writeToParcel(KeyFilterImpl.Inclusion inclusion, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, inclusion.versionCode);
        // Each array is written independently with false, so a null one is omitted and read back
        // as null while the others still arrive. Nothing here checks that the three lengths agree.
        SafeParcelWriter.writeStringArray(dest, 2, inclusion.keyNames, false);
        SafeParcelWriter.writeStringArray(dest, 3, inclusion.keyValues, false);
        SafeParcelWriter.writeStringArray(dest, 4, inclusion.keyTags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public KeyFilterImpl.Inclusion readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // The null defaults remain for any array field that is absent. For example, an inclusion
        // written with only keyNames comes back with keyValues and keyTags null.
        String[] keyNames = null;
        String[] keyValues = null;
        String[] keyTags = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id replaces the array read earlier.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    keyNames = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    keyValues = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 4:
                    keyTags = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Because the loop ends at or past end, an inequality here means a string array was read
        // beyond the object's declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new KeyFilterImpl.Inclusion(versionCode, keyNames, keyValues, keyTags);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public KeyFilterImpl.Inclusion[] createArray(int size) {
        return new KeyFilterImpl.Inclusion[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
