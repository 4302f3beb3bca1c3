/*
 * Moves a scanned person's name between a Barcode.PersonName and a Parcel in SafeParcel form.
 * writePersonName puts eight tagged fields between an object header and a length that it fills in
 * at the end. createPersonName reads fields one by one until it reaches the end offset taken from
 * that header, and rejects any read that goes past it. createFromParcel only hands the parcel to
 * createPersonName, and newArray gives the framework typed arrays. The methods keep no shared
 * state.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.PersonName;

/**
 * Reads and writes Barcode.PersonName under ids 1 to 8, in the order of its constructor.
 * writePersonName and createPersonName must agree on these ids.
 */
public class PersonNameCreator implements Parcelable.Creator {
    static void writePersonName(PersonName object, Parcel out, int flags) {
        // headerStart marks the reserved length slot; finishObjectHeader needs it to write the
        // size of everything between, and createPersonName gets its end offset from that size.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // Each name part goes under its own id; any id that createPersonName never meets leaves
        // that part null, so a part missing from the parcel comes back null.
        SafeParcelWriter.writeString(out, 2, object.formattedName, false);
        SafeParcelWriter.writeString(out, 3, object.pronunciation, false);
        SafeParcelWriter.writeString(out, 4, object.prefix, false);
        SafeParcelWriter.writeString(out, 5, object.firstName, false);
        SafeParcelWriter.writeString(out, 6, object.middleName, false);
        SafeParcelWriter.writeString(out, 7, object.lastName, false);
        SafeParcelWriter.writeString(out, 8, object.suffix, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createPersonName(in);
    }

    public PersonName createPersonName(Parcel in) {
        int versionCode = 0;
        String formattedName = null;
        String pronunciation = null;
        String prefix = null;
        String firstName = null;
        String middleName = null;
        String lastName = null;
        String suffix = null;
        // end is the offset just past this object's payload; the loop reads headers only while the
        // position is below it.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // Fields are matched by id, not position, so order in the parcel does not matter; a
            // header with id 5 sets firstName wherever it appears, and ids outside 1 to 8 are
            // skipped so extra fields still parse.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    formattedName = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    pronunciation = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    prefix = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    firstName = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    middleName = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    lastName = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    suffix = SafeParcelReader.createString(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Leaving the loop with the position beyond end means a field ran across the object's
        // bounds, so ParseException is thrown instead of a partly read name.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        // Arguments follow the constructor order, which is also the id order 1 to 8.
        return new PersonName(versionCode, formattedName, pronunciation, prefix, firstName, middleName, lastName, suffix);
    }

    @Override
    public Object[] newArray(int size) {
        return new PersonName[size];
    }
}
