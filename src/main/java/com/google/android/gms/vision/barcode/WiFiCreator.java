/*
 * Moves Wi-Fi settings, made of a version, an SSID, a password and an int encryption type, between
 * a Barcode.WiFi and a Parcel in SafeParcel form. writeWiFi puts the four tagged fields inside a
 * header whose length is filled in last. createWiFi reads back within that length by id and throws
 * if a field runs past it. The methods share no state.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.vision.barcode.Barcode.WiFi;

/**
 * Reads and writes Barcode.WiFi under ids 1 to 4, in the order of its constructor.
 * writeWiFi and createWiFi must agree on these ids.
 */
public class WiFiCreator implements Parcelable.Creator {
    static void writeWiFi(WiFi object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeString(out, 2, object.ssid, false);
        SafeParcelWriter.writeString(out, 3, object.password, false);
        // encryptionType comes after the two strings and is an int under id 4; case 4 must read it
        // with readInt to match this write.
        SafeParcelWriter.writeInt(out, 4, object.encryptionType);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createWiFi(in);
    }

    public WiFi createWiFi(Parcel in) {
        int versionCode = 0;
        String ssid = null;
        String password = null;
        // If id 4 is absent, encryptionType stays 0, just as a missing id 1 leaves versionCode at
        // 0.
        int encryptionType = 0;
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields are matched by id, so the order of ids in the parcel does not matter, and ids
        // outside 1 to 4 are skipped.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 2:
                    ssid = SafeParcelReader.createString(in, header);
                    break;
                case 3:
                    password = SafeParcelReader.createString(in, header);
                    break;
                case 4:
                    encryptionType = SafeParcelReader.readInt(in, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, header);
                    break;
            }
        }
        // A position beyond end shows that the last field overran the object, so ParseException is
        // thrown instead of returning a WiFi.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new WiFi(versionCode, ssid, password, encryptionType);
    }

    @Override
    public Object[] newArray(int size) {
        return new WiFi[size];
    }
}
