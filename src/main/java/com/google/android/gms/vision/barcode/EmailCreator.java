/*
 * Converts Barcode.Email to and from one SafeParcel block. writeEmail writes two ints and three
 * strings under ids 1 to 5, and createEmail reads fields until the block's end and builds the
 * Email from what arrived.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.Email;

/**
 * Reads and writes Barcode.Email under ids 1 to 5, in the order of its constructor.
 * writeEmail and createEmail must agree on these ids.
 */
public class EmailCreator implements Parcelable.Creator {
    static void writeEmail(Email object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // type is written as a plain int and comes back through readInt under id 2, with no check
        // of its range.
        SafeParcelWriter.writeInt(out, 2, object.type);
        SafeParcelWriter.writeString(out, 3, object.address, false);
        SafeParcelWriter.writeString(out, 4, object.subject, false);
        SafeParcelWriter.writeString(out, 5, object.body, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createEmail(in);
    }

    public Email createEmail(Parcel in) {
        // Absent ids leave versionCode and type at 0, and address, subject and body null.
        int versionCode = 0;
        int type = 0;
        String address = null;
        String subject = null;
        String body = null;
        // end is the position just past this block, taken from its header.
        int end = SafeParcelReader.validateObjectHeader(in);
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
                    address = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    subject = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    body = SafeParcelReader.createString(in, header);
                    break;
                // Ids other than 1 to 5 are skipped by the size in their header.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Only a stop exactly at end is valid. A stop beyond it means the last field overran the
        // block.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new Email(versionCode, type, address, subject, body);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns nulls, sized as asked.
        return new Email[size];
    }
}
