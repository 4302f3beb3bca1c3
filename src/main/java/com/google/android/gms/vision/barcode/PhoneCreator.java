/*
 * Moves a phone entry, made of a version, an int type and a number string, between a Barcode.Phone
 * and a Parcel in SafeParcel form. writePhone puts the three fields inside a header whose length
 * is filled in last. createPhone reads back only up to that length, matches fields by id and
 * throws if a read overruns it.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.Phone;

/**
 * Reads and writes Barcode.Phone under ids 1 to 3, in the order of its constructor.
 * writePhone and createPhone must agree on these ids.
 */
public class PhoneCreator implements Parcelable.Creator {
    static void writePhone(Phone object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // type is written as a plain int under id 2 and read back with readInt, so both sides must
        // keep id 2 as an int field.
        SafeParcelWriter.writeInt(out, 2, object.type);
        SafeParcelWriter.writeString(out, 3, object.number, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPhone(in);
    }

    public Phone createPhone(Parcel in) {
        int versionCode = 0;
        int type = 0;
        String number = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        // Ids that are absent keep their defaults: a parcel holding only id 3 gives version 0,
        // type 0 and the stored number.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    type = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    number = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Unknown ids are skipped by their header's size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // A position past end means the last field overran the object, and ParseException is
        // raised rather than returning a Phone.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new Phone(versionCode, type, number);
    }

    @Override
    public Object[] newArray(int size) {
        return new Phone[size];
    }
}
