/*
 * Converts Barcode.ContactInfo to and from one SafeParcel block. writeContactInfo frames eight
 * fields between a header begin and finish, and createContactInfo reads headers until the block's
 * end, then builds the object from whatever it found.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.Address;
import com.google.android.gms.vision.barcode.Barcode.ContactInfo;
import com.google.android.gms.vision.barcode.Barcode.Email;
import com.google.android.gms.vision.barcode.Barcode.PersonName;
import com.google.android.gms.vision.barcode.Barcode.Phone;

/**
 * Reads and writes Barcode.ContactInfo under ids 1 to 8, in the order of its constructor.
 * writeContactInfo and createContactInfo must agree on these ids.
 */
public class ContactInfoCreator implements Parcelable.Creator {
    static void writeContactInfo(ContactInfo object, Parcel out, int flags) {
        // headerStart marks where the block begins. finishObjectHeader at the end uses it to
        // record the block's length, which the reader later turns into end.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeParcelable(out, 2, object.name, flags, false);
        SafeParcelWriter.writeString(out, 3, object.organization, false);
        SafeParcelWriter.writeString(out, 4, object.title, false);
        // Phones, emails and addresses go out as typed arrays of parcelables, so each element is
        // written by its own writeToParcel.
        SafeParcelWriter.writeTypedArray(out, 5, object.phones, flags, false);
        SafeParcelWriter.writeTypedArray(out, 6, object.emails, flags, false);
        SafeParcelWriter.writeStringArray(out, 7, object.urls, false);
        SafeParcelWriter.writeTypedArray(out, 8, object.addresses, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createContactInfo(in);
    }

    /**
     * Any id that never appears keeps its start value: versionCode 0 and every other field null.
     */
    public ContactInfo createContactInfo(Parcel in) {
        int versionCode = 0;
        PersonName name = null;
        String organization = null;
        String title = null;
        Phone[] phones = null;
        Email[] emails = null;
        String[] urls = null;
        Address[] addresses = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        // Each pass reads one field header and consumes that field's payload, moving the position
        // forward.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    name = SafeParcelReader.createParcelable(in, header, PersonName.CREATOR);
                    break;
                case 3:
                    organization = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    title = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    phones = SafeParcelReader.createTypedArray(in, header, Phone.CREATOR);
                    break;
                case 6:
                    emails = SafeParcelReader.createTypedArray(in, header, Email.CREATOR);
                    break;
                case 7:
                    urls = SafeParcelReader.createStringArray(in, header);
                    break;
                case 8:
                    addresses = SafeParcelReader.createTypedArray(in, header, Address.CREATOR);
                    break;
                // Ids outside 1 to 8 are skipped by the size in their header, so a block with
                // extra fields still reads.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // The loop stops at or beyond end. Landing beyond it means a field's payload ran past the
        // block, and the read fails.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new ContactInfo(versionCode, name, organization, title, phones, emails, urls, addresses);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of nulls of the size asked for, as Parcelable.Creator requires.
        return new ContactInfo[size];
    }
}
