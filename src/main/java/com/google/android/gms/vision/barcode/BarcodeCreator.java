/*
 * Serializes a Barcode and all its attached payload objects into SafeParcel form and reads them
 * back. writeBarcode tags fifteen fields and nests each payload through its own writeToParcel.
 * createBarcode walks the tags and hands each nested payload to that type's CREATOR.
 * Barcode.CREATOR points here and Barcode.writeToParcel calls writeBarcode, so ids 1 to 15 must
 * mean the same in both methods.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.CalendarEvent;
import com.google.android.gms.vision.barcode.Barcode.ContactInfo;
import com.google.android.gms.vision.barcode.Barcode.DriverLicense;
import com.google.android.gms.vision.barcode.Barcode.Email;
import com.google.android.gms.vision.barcode.Barcode.GeoPoint;
import com.google.android.gms.vision.barcode.Barcode.Phone;
import com.google.android.gms.vision.barcode.Barcode.Sms;
import com.google.android.gms.vision.barcode.Barcode.UrlBookmark;
import com.google.android.gms.vision.barcode.Barcode.WiFi;

public class BarcodeCreator implements Parcelable.Creator {
    public BarcodeCreator() {
    }

    /**
     * The field ids are fixed. 1 is versionCode, 2 format, 3 displayValue, 4 rawValue, 5
     * valueFormat and 6 the corner points. 7 to 15 are email, phone, sms, wifi, url, geoPoint,
     * calendarEvent, contactInfo and driverLicense. With the false flag, null values are left out.
     * A barcode with only strings, ints and email set writes ids 1 to 5 and 7.
     */
    static void writeBarcode(Barcode object, Parcel out, int flags) {
        // beginObjectHeader reserves the size slot, and finishObjectHeader fills it with the byte
        // count written since headerStart. These two calls must bracket every field.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeInt(out, 2, object.format);
        SafeParcelWriter.writeString(out, 3, object.displayValue, false);
        SafeParcelWriter.writeString(out, 4, object.rawValue, false);
        SafeParcelWriter.writeInt(out, 5, object.valueFormat);
        SafeParcelWriter.writeTypedArray(out, 6, object.cornerPoints, flags, false);
        SafeParcelWriter.writeParcelable(out, 7, object.email, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, object.phone, flags, false);
        SafeParcelWriter.writeParcelable(out, 9, object.sms, flags, false);
        SafeParcelWriter.writeParcelable(out, 10, object.wifi, flags, false);
        SafeParcelWriter.writeParcelable(out, 11, object.url, flags, false);
        SafeParcelWriter.writeParcelable(out, 12, object.geoPoint, flags, false);
        SafeParcelWriter.writeParcelable(out, 13, object.calendarEvent, flags, false);
        SafeParcelWriter.writeParcelable(out, 14, object.contactInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 15, object.driverLicense, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createBarcode(in);
    }

    public Barcode createBarcode(Parcel in) {
        // Returns the absolute position where this object's data ends. The loop below must stop
        // exactly there.
        int end = SafeParcelReader.validateObjectHeader(in);
        // These defaults stand in for absent fields: 0 for ints and null for strings, arrays and
        // payloads.
        int versionCode = 0;
        int format = 0;
        String displayValue = null;
        String rawValue = null;
        int valueFormat = 0;
        Point[] cornerPoints = null;
        Email email = null;
        Phone phone = null;
        Sms sms = null;
        WiFi wiFi = null;
        UrlBookmark urlBookmark = null;
        GeoPoint geoPoint = null;
        CalendarEvent calendarEvent = null;
        ContactInfo contactInfo = null;
        DriverLicense driverLicense = null;
        // Tags may arrive in any order. A repeated id overwrites the earlier value, and ids
        // outside 1 to 15 fall to the default branch.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 2: {
                    format = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 3: {
                    displayValue = SafeParcelReader.createString(in, header);
                    break;
                }
                case 4: {
                    rawValue = SafeParcelReader.createString(in, header);
                    break;
                }
                case 5: {
                    valueFormat = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 6: {
                    // Point.CREATOR rebuilds each android.graphics.Point element.
                    cornerPoints = SafeParcelReader.createTypedArray(in, header, Point.CREATOR);
                    break;
                }
                case 7: {
                    // Each payload is read by the CREATOR of its own type, so that type's Creator
                    // owns its internal layout.
                    email = SafeParcelReader.createParcelable(in, header, Email.CREATOR);
                    break;
                }
                case 8: {
                    phone = SafeParcelReader.createParcelable(in, header, Phone.CREATOR);
                    break;
                }
                case 9: {
                    sms = SafeParcelReader.createParcelable(in, header, Sms.CREATOR);
                    break;
                }
                case 10: {
                    wiFi = SafeParcelReader.createParcelable(in, header, WiFi.CREATOR);
                    break;
                }
                case 11: {
                    urlBookmark = SafeParcelReader.createParcelable(in, header, UrlBookmark.CREATOR);
                    break;
                }
                case 12: {
                    geoPoint = SafeParcelReader.createParcelable(in, header, GeoPoint.CREATOR);
                    break;
                }
                case 13: {
                    calendarEvent = SafeParcelReader.createParcelable(in, header, CalendarEvent.CREATOR);
                    break;
                }
                case 14: {
                    contactInfo = SafeParcelReader.createParcelable(in, header, ContactInfo.CREATOR);
                    break;
                }
                case 15: {
                    driverLicense = SafeParcelReader.createParcelable(in, header, DriverLicense.CREATOR);
                    break;
                }
                default: {
                    // Skipping by the size in the header lets a parcel that carries extra fields
                    // still parse. The unknown values are dropped.
                    SafeParcelReader.skipUnknownField(in, header);
                }
            }
        }
        // Suppose the last field's data runs past end, for example end 200 and a position of 208
        // after reading. The position then cannot equal end, and parsing fails with ParseException
        // instead of returning the object.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        // The arguments follow the Barcode constructor order, with displayValue before rawValue.
        // wiFi and urlBookmark fill the wifi and url fields.
        return new Barcode(versionCode, format, displayValue, rawValue, valueFormat, cornerPoints, email, phone, sms, wiFi, urlBookmark, geoPoint, calendarEvent, contactInfo, driverLicense);
    }

    @Override
    public Object[] newArray(int size) {
        return newBarcodeArray(size);
    }

    public Barcode[] newBarcodeArray(int size) {
        return new Barcode[size];
    }
}
