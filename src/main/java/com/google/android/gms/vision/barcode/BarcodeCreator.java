package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.vision.barcode.Barcode.CalendarEvent;
import com.google.android.gms.vision.barcode.Barcode.ContactInfo;
import com.google.android.gms.vision.barcode.Barcode.DriverLicense;
import com.google.android.gms.vision.barcode.Barcode.Email;
import com.google.android.gms.vision.barcode.Barcode.GeoPoint;
import com.google.android.gms.vision.barcode.Barcode.Phone;
import com.google.android.gms.vision.barcode.Barcode.Sms;
import com.google.android.gms.vision.barcode.Barcode.UrlBookmark;
import com.google.android.gms.vision.barcode.Barcode.WiFi;

/**
 * Parcel codec for Barcode. writeBarcode and createBarcode share ids 1 to 15, and changing the ids
 * on one side alone makes written and read data disagree.
 */
public class BarcodeCreator implements Parcelable.Creator {
    public BarcodeCreator() {
    }

    /**
     * Fields are written in id order, and nested payloads go out with the caller's flags.
     */
    static void writeBarcode(Barcode object, Parcel out, int flags) {
        int headerStart = a.aR(out);
        a.c(out, 1, object.versionCode);
        a.c(out, 2, object.format);
        // Id 3 holds displayValue and id 4 holds rawValue, the reverse of the field declaration
        // order in Barcode.
        a.a(out, 3, object.displayValue, false);
        a.a(out, 4, object.rawValue, false);
        a.c(out, 5, object.valueFormat);
        a.a(out, 6, object.cornerPoints, flags, false);
        a.a(out, 7, object.email, flags, false);
        a.a(out, 8, object.phone, flags, false);
        a.a(out, 9, object.sms, flags, false);
        a.a(out, 10, object.wifi, flags, false);
        a.a(out, 11, object.url, flags, false);
        a.a(out, 12, object.geoPoint, flags, false);
        a.a(out, 13, object.calendarEvent, flags, false);
        a.a(out, 14, object.contactInfo, flags, false);
        a.a(out, 15, object.driverLicense, flags, false);
        a.J(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createBarcode(in);
    }

    /**
     * Any id missing from the parcel leaves its local at the default below. A parcel carrying only
     * ids 1 and 2 yields a Barcode with null text, null corner points and no payload objects.
     */
    public Barcode createBarcode(Parcel in) {
        int end = zza.aQ(in);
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
        // Ids may arrive in any order, and a repeated id overwrites the earlier value.
        while (in.dataPosition() < end) {
            int header = zza.aP(in);
            switch (zza.eq(header)) {
                case 1: {
                    versionCode = zza.g(in, header);
                    break;
                }
                case 2: {
                    format = zza.g(in, header);
                    break;
                }
                case 3: {
                    displayValue = zza.q(in, header);
                    break;
                }
                case 4: {
                    rawValue = zza.q(in, header);
                    break;
                }
                case 5: {
                    valueFormat = zza.g(in, header);
                    break;
                }
                case 6: {
                    // Corner points are read as an array through the platform Point creator,
                    // unlike the single nested objects below.
                    cornerPoints = zza.b(in, header, Point.CREATOR);
                    break;
                }
                case 7: {
                    email = zza.a(in, header, Email.CREATOR);
                    break;
                }
                case 8: {
                    phone = zza.a(in, header, Phone.CREATOR);
                    break;
                }
                case 9: {
                    sms = zza.a(in, header, Sms.CREATOR);
                    break;
                }
                case 10: {
                    wiFi = zza.a(in, header, WiFi.CREATOR);
                    break;
                }
                case 11: {
                    urlBookmark = zza.a(in, header, UrlBookmark.CREATOR);
                    break;
                }
                case 12: {
                    geoPoint = zza.a(in, header, GeoPoint.CREATOR);
                    break;
                }
                case 13: {
                    calendarEvent = zza.a(in, header, CalendarEvent.CREATOR);
                    break;
                }
                case 14: {
                    contactInfo = zza.a(in, header, ContactInfo.CREATOR);
                    break;
                }
                case 15: {
                    driverLicense = zza.a(in, header, DriverLicense.CREATOR);
                    break;
                }
                // Unlisted ids go here, so a parcel with extra ids still reaches the end check.
                default: {
                    zza.b(in, header);
                }
            }
        }
        // Rejects a parcel whose last field ran past the declared end.
        if (in.dataPosition() != end) {
            throw new zza.zza_2("Overread allowed size end=" + end, in);
        }
        // Argument order must follow the Barcode constructor, which puts displayValue before
        // rawValue.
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
