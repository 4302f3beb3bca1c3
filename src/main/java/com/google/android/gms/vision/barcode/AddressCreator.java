/*
 * Converts Barcode.Address to and from the SafeParcel form inside an Android Parcel. writeAddress
 * emits one length-prefixed object with fields tagged 1 to 3, and createAddress walks those tags
 * back into a new Address. Address.writeToParcel calls the static writer, and Address.CREATOR is
 * an instance of this class, so both directions must keep the same field ids.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.Address;

public class AddressCreator implements Parcelable.Creator {
    public AddressCreator() {
    }

    /**
     * Field ids are the wire contract. Passing false as the last argument leaves out a null
     * addressLines array, so the reader keeps its null default after a round trip.
     */
    static void writeAddress(Address object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeInt(out, 2, object.type);
        SafeParcelWriter.writeStringArray(out, 3, object.addressLines, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createAddress(in);
    }

    public Address createAddress(Parcel in) {
        String[] addressLines = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        int type = 0;
        int versionCode = 0;
        // Reads tagged fields until the end offset taken from the header. Fields may come in any
        // order, and a repeated id keeps the last value read.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 2: {
                    type = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 3: {
                    addressLines = SafeParcelReader.createStringArray(in, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(in, header);
                }
            }
        }
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new Address(versionCode, type, addressLines);
    }

    @Override
    public Object[] newArray(int size) {
        return newAddressArray(size);
    }

    public Address[] newAddressArray(int size) {
        return new Address[size];
    }
}
