/*
 * Moves an SMS entry, made of a version, a message and a phone number, between a Barcode.Sms and a
 * Parcel in SafeParcel form. writeSms writes the fields inside a header whose length is filled in
 * after the last write. createSms reads back within that length by id. Any id it does not know is
 * skipped, and an overrun fails with ParseException.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.Sms;

/**
 * Reads and writes Barcode.Sms under ids 1 to 3, in the order of its constructor.
 * writeSms and createSms must agree on these ids.
 */
public class SmsCreator implements Parcelable.Creator {
    static void writeSms(Sms object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        // message and phoneNumber are both strings, so only ids 2 and 3 tell them apart; changing
        // one id on a single side would swap the values on read without any error.
        SafeParcelWriter.writeString(out, 2, object.message, false);
        SafeParcelWriter.writeString(out, 3, object.phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createSms(in);
    }

    public Sms createSms(Parcel in) {
        int versionCode = 0;
        String message = null;
        String phoneNumber = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        // The loop stops once the position reaches end; ids that never appear leave message or
        // phoneNumber null and the version 0.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    message = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    phoneNumber = SafeParcelReader.createString(in, header);
                    break;
                default:
                    // Skipping unknown ids by their size lets a parcel with additional fields
                    // still be read.
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // If the last field carried the position past end, the data crossed the object's bounds,
        // and the read fails instead of building an Sms.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new Sms(versionCode, message, phoneNumber);
    }

    @Override
    public Object[] newArray(int size) {
        return new Sms[size];
    }
}
