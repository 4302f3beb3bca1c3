/*
 * Converts Barcode.DriverLicense to and from one SafeParcel block. writeDriverLicense writes a
 * version int and fourteen strings between a header begin and finish, and createDriverLicense
 * reads headers until the block's end and passes whatever it found to the constructor.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.DriverLicense;

/**
 * Reads and writes Barcode.DriverLicense under ids 1 to 15, in the order of its constructor.
 * writeDriverLicense and createDriverLicense must agree on these ids.
 */
public class DriverLicenseCreator implements Parcelable.Creator {
    static void writeDriverLicense(DriverLicense object, Parcel out, int flags) {
        // The start position returned here is what finishObjectHeader needs to record the block's
        // length. The reader gets end from that length.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        // Id 1 is the only non-string field, so the reader must use readInt for it and
        // createString for ids 2 to 15.
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeString(out, 2, object.documentType, false);
        SafeParcelWriter.writeString(out, 3, object.firstName, false);
        SafeParcelWriter.writeString(out, 4, object.middleName, false);
        SafeParcelWriter.writeString(out, 5, object.lastName, false);
        SafeParcelWriter.writeString(out, 6, object.gender, false);
        SafeParcelWriter.writeString(out, 7, object.addressStreet, false);
        SafeParcelWriter.writeString(out, 8, object.addressCity, false);
        SafeParcelWriter.writeString(out, 9, object.addressState, false);
        SafeParcelWriter.writeString(out, 10, object.addressZip, false);
        SafeParcelWriter.writeString(out, 11, object.birthDate, false);
        SafeParcelWriter.writeString(out, 12, object.issueDate, false);
        SafeParcelWriter.writeString(out, 13, object.expiryDate, false);
        SafeParcelWriter.writeString(out, 14, object.issuingCountry, false);
        SafeParcelWriter.writeString(out, 15, object.licenseNumber, false);
        // Must come after the last field, or the recorded length would leave later fields outside
        // the block.
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createDriverLicense(in);
    }

    public DriverLicense createDriverLicense(Parcel in) {
        // Start values stand for absent fields: versionCode 0 and every string null. A block
        // holding only id 3 gives a license with just firstName set.
        int versionCode = 0;
        String documentType = null;
        String firstName = null;
        String middleName = null;
        String lastName = null;
        String gender = null;
        String addressStreet = null;
        String addressCity = null;
        String addressState = null;
        String addressZip = null;
        String birthDate = null;
        String issueDate = null;
        String expiryDate = null;
        String issuingCountry = null;
        String licenseNumber = null;
        // validateObjectHeader reads the block header and returns the position just past the
        // block.
        int end = SafeParcelReader.validateObjectHeader(in);
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // Ids are matched by number, not by order, so a block written as 15 then 1 reads the
            // same as one written 1 then 15.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    documentType = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    firstName = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    middleName = SafeParcelReader.createString(in, header);
                    break;
                case 5:
                    lastName = SafeParcelReader.createString(in, header);
                    break;
                case 6:
                    gender = SafeParcelReader.createString(in, header);
                    break;
                case 7:
                    addressStreet = SafeParcelReader.createString(in, header);
                    break;
                case 8:
                    addressCity = SafeParcelReader.createString(in, header);
                    break;
                case 9:
                    addressState = SafeParcelReader.createString(in, header);
                    break;
                case 10:
                    addressZip = SafeParcelReader.createString(in, header);
                    break;
                case 11:
                    birthDate = SafeParcelReader.createString(in, header);
                    break;
                case 12:
                    issueDate = SafeParcelReader.createString(in, header);
                    break;
                case 13:
                    expiryDate = SafeParcelReader.createString(in, header);
                    break;
                case 14:
                    issuingCountry = SafeParcelReader.createString(in, header);
                    break;
                case 15:
                    licenseNumber = SafeParcelReader.createString(in, header);
                    break;
                // Unknown ids are skipped using the size in their header, so a writer that adds id
                // 16 does not break this reader.
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // Stopping beyond end means a field's payload crossed the block's end. The read is refused
        // rather than building from bytes that belong to whatever follows.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        // Fifteen arguments in constructor order. Swapping two strings here would mislabel fields
        // without any error, since all of them are String.
        return new DriverLicense(versionCode, documentType, firstName, middleName, lastName, gender, addressStreet, addressCity, addressState, addressZip, birthDate, issueDate, expiryDate, issuingCountry, licenseNumber);
    }

    @Override
    public Object[] newArray(int size) {
        // Sized as asked, with every element null.
        return new DriverLicense[size];
    }
}
