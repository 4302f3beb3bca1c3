/*
 * Holds the decoded content of one scanned barcode as parcelable value objects. The top-level
 * Barcode carries the format, the raw and display strings, the corner points and one nullable
 * reference per structured payload type, and each nested class models one such payload. Every
 * class here has public mutable data fields and a final package-private versionCode. Its
 * no-argument constructor sets versionCode to 1, and its full constructor takes every field
 * positionally; the matching Creator calls that constructor after reading a parcel. Each
 * writeToParcel only forwards to its Creator's static writer, and the static CREATOR exposes the
 * same Creator for reading, so the field layout lives in the Creator classes.
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class Barcode extends AbstractSafeParcelable {
    /**
     * Assigned in the static block at the end of the class rather than inline. Android's Parcel
     * looks up a static field with this name when it unparcels an object, so it must be set before
     * any Barcode is read.
     */
    public static final Creator<Barcode> CREATOR;
    public int format;
    public String rawValue;
    public String displayValue;
    public int valueFormat;
    /**
     * Written as a typed array of android.graphics.Point under field 6. It is null after parsing
     * when the parcel left that field out.
     */
    public Point[] cornerPoints;
    /**
     * The email through driverLicense fields are independent nullable references. The constructor
     * accepts any combination of them, including all null.
     */
    public Email email;
    public Phone phone;
    public Sms sms;
    public WiFi wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public CalendarEvent calendarEvent;
    public ContactInfo contactInfo;
    public DriverLicense driverLicense;
    /**
     * Package-private so the Creators in this package can read it when writing. Objects built in
     * code carry 1. Parsed objects carry whatever field 1 held, or 0 if that field was absent.
     */
    final int versionCode;

    /**
     * Event payload whose start and end are nested CalendarDateTime objects, so parsing an event
     * recurses into CalendarDateTimeCreator for fields 7 and 8.
     */
    public static class CalendarEvent extends AbstractSafeParcelable {
        public static final Creator<CalendarEvent> CREATOR;
        public String summary;
        public String description;
        public String location;
        public String organizer;
        public String status;
        public CalendarDateTime startDate;
        public CalendarDateTime endDate;
        final int versionCode;

        public CalendarEvent() {
            this.versionCode = 1;
        }

        public CalendarEvent(int versionCode, String summary, String description, String location, String organizer, String status, CalendarDateTime startDate, CalendarDateTime endDate) {
            this.versionCode = versionCode;
            this.summary = summary;
            this.description = description;
            this.location = location;
            this.organizer = organizer;
            this.status = status;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Forwarding keeps the field-id table in CalendarEventCreator alone. Changing an id
            // there changes the wire format for every reader of this type.
            CalendarEventCreator.writeCalendarEvent(this, out, flags);
        }

        static {
            CREATOR = new CalendarEventCreator();
        }
    }

    /**
     * Stores a date and time as separate ints plus a utc flag and the original text. Nothing here
     * checks the ranges. Values read from a parcel default to 0, false and null when a field is
     * absent.
     */
    public static class CalendarDateTime extends AbstractSafeParcelable {
        public static final Creator<CalendarDateTime> CREATOR;
        public int year;
        public int month;
        public int day;
        public int hours;
        public int minutes;
        public int seconds;
        public boolean utc;
        public String rawValue;
        final int versionCode;

        public CalendarDateTime() {
            this.versionCode = 1;
        }

        public CalendarDateTime(int versionCode, int year, int month, int day, int hours, int minutes, int seconds, boolean utc, String rawValue) {
            this.versionCode = versionCode;
            this.year = year;
            this.month = month;
            this.day = day;
            this.hours = hours;
            this.minutes = minutes;
            this.seconds = seconds;
            this.utc = utc;
            this.rawValue = rawValue;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            CalendarDateTimeCreator.writeCalendarDateTime(this, out, flags);
        }

        static {
            CREATOR = new CalendarDateTimeCreator();
        }
    }

    /**
     * Latitude and longitude as doubles. The no-argument constructor leaves both at 0.0.
     */
    public static class GeoPoint extends AbstractSafeParcelable {
        public static final Creator<GeoPoint> CREATOR;
        public double lat;
        public double lng;
        final int versionCode;

        public GeoPoint() {
            this.versionCode = 1;
        }

        public GeoPoint(int versionCode, double lat, double lng) {
            this.versionCode = versionCode;
            this.lat = lat;
            this.lng = lng;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            GeoPointCreator.writeGeoPoint(this, out, flags);
        }

        static {
            CREATOR = new GeoPointCreator();
        }
    }

    public static class UrlBookmark extends AbstractSafeParcelable {
        public static final Creator<UrlBookmark> CREATOR;
        public String title;
        public String url;
        final int versionCode;

        public UrlBookmark() {
            this.versionCode = 1;
        }

        public UrlBookmark(int versionCode, String title, String url) {
            this.versionCode = versionCode;
            this.title = title;
            this.url = url;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            UrlBookmarkCreator.writeUrlBookmark(this, out, flags);
        }

        static {
            CREATOR = new UrlBookmarkCreator();
        }
    }

    /**
     * encryptionType is a plain int, and this class defines no constants for it.
     */
    public static class WiFi extends AbstractSafeParcelable {
        public static final Creator<WiFi> CREATOR;
        public String ssid;
        public String password;
        public int encryptionType;
        final int versionCode;

        public WiFi() {
            this.versionCode = 1;
        }

        public WiFi(int versionCode, String ssid, String password, int encryptionType) {
            this.versionCode = versionCode;
            this.ssid = ssid;
            this.password = password;
            this.encryptionType = encryptionType;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            WiFiCreator.writeWiFi(this, out, flags);
        }

        static {
            CREATOR = new WiFiCreator();
        }
    }

    public static class Sms extends AbstractSafeParcelable {
        public static final Creator<Sms> CREATOR;
        public String message;
        public String phoneNumber;
        final int versionCode;

        public Sms() {
            this.versionCode = 1;
        }

        public Sms(int versionCode, String message, String phoneNumber) {
            this.versionCode = versionCode;
            this.message = message;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            SmsCreator.writeSms(this, out, flags);
        }

        static {
            CREATOR = new SmsCreator();
        }
    }

    /**
     * Used both for the single Barcode.phone field and for the elements of ContactInfo.phones.
     * type is an int code.
     */
    public static class Phone extends AbstractSafeParcelable {
        public static final Creator<Phone> CREATOR;
        public int type;
        public String number;
        final int versionCode;

        public Phone() {
            this.versionCode = 1;
        }

        public Phone(int versionCode, int type, String number) {
            this.versionCode = versionCode;
            this.type = type;
            this.number = number;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            PhoneCreator.writePhone(this, out, flags);
        }

        static {
            CREATOR = new PhoneCreator();
        }
    }

    /**
     * Like Phone, appears both as Barcode.email and inside ContactInfo.emails.
     */
    public static class Email extends AbstractSafeParcelable {
        public static final Creator<Email> CREATOR;
        public int type;
        public String address;
        public String subject;
        public String body;
        final int versionCode;

        public Email() {
            this.versionCode = 1;
        }

        public Email(int versionCode, int type, String address, String subject, String body) {
            this.versionCode = versionCode;
            this.type = type;
            this.address = address;
            this.subject = subject;
            this.body = body;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            EmailCreator.writeEmail(this, out, flags);
        }

        static {
            CREATOR = new EmailCreator();
        }
    }

    /**
     * Aggregates other nested types: one PersonName and arrays of Phone, Email and Address.
     * Writing a contact therefore recurses into those types' Creators.
     */
    public static class ContactInfo extends AbstractSafeParcelable {
        public static final Creator<ContactInfo> CREATOR;
        public PersonName name;
        public String organization;
        public String title;
        public Phone[] phones;
        public Email[] emails;
        public String[] urls;
        public Address[] addresses;
        final int versionCode;

        public ContactInfo() {
            this.versionCode = 1;
        }

        public ContactInfo(int versionCode, PersonName name, String organization, String title, Phone[] phones, Email[] emails, String[] urls, Address[] addresses) {
            this.versionCode = versionCode;
            this.name = name;
            this.organization = organization;
            this.title = title;
            // Arrays are stored by reference as passed in, not copied, so later changes to the
            // caller's array show up here.
            this.phones = phones;
            this.emails = emails;
            this.urls = urls;
            this.addresses = addresses;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            ContactInfoCreator.writeContactInfo(this, out, flags);
        }

        static {
            CREATOR = new ContactInfoCreator();
        }
    }

    /**
     * Every field, dates included, is kept as a String.
     */
    public static class DriverLicense extends AbstractSafeParcelable {
        public static final Creator<DriverLicense> CREATOR;
        public String firstName;
        public String middleName;
        public String gender;
        public String lastName;
        public String addressStreet;
        public String addressZip;
        public String addressState;
        public String addressCity;
        public String documentType;
        public String birthDate;
        public String issueDate;
        public String expiryDate;
        public String licenseNumber;
        public String issuingCountry;
        final int versionCode;

        public DriverLicense() {
            this.versionCode = 1;
        }

        /**
         * The parameter order differs from the field declaration order. It runs documentType, the
         * names, gender, the address parts, the three dates, issuingCountry, then licenseNumber.
         * Positional callers must follow this list.
         */
        public DriverLicense(int versionCode, String documentType, String firstName, String middleName, String lastName, String gender, String addressStreet, String addressCity, String addressState, String addressZip, String birthDate, String issueDate, String expiryDate, String issuingCountry, String licenseNumber) {
            this.versionCode = versionCode;
            this.documentType = documentType;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.gender = gender;
            this.addressStreet = addressStreet;
            this.addressCity = addressCity;
            this.addressState = addressState;
            this.addressZip = addressZip;
            this.birthDate = birthDate;
            this.issueDate = issueDate;
            this.expiryDate = expiryDate;
            this.issuingCountry = issuingCountry;
            this.licenseNumber = licenseNumber;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            DriverLicenseCreator.writeDriverLicense(this, out, flags);
        }

        static {
            CREATOR = new DriverLicenseCreator();
        }
    }

    /**
     * Keeps each name part as a separate string next to a preformatted form and a pronunciation.
     * Nothing here derives one from the others.
     */
    public static class PersonName extends AbstractSafeParcelable {
        public static final Creator<PersonName> CREATOR;
        public String formattedName;
        public String pronunciation;
        public String prefix;
        public String firstName;
        public String middleName;
        public String lastName;
        public String suffix;
        final int versionCode;

        public PersonName() {
            this.versionCode = 1;
        }

        public PersonName(int versionCode, String formattedName, String pronunciation, String prefix, String firstName, String middleName, String lastName, String suffix) {
            this.versionCode = versionCode;
            this.formattedName = formattedName;
            this.pronunciation = pronunciation;
            this.prefix = prefix;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.suffix = suffix;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            PersonNameCreator.writePersonName(this, out, flags);
        }

        static {
            CREATOR = new PersonNameCreator();
        }
    }

    /**
     * Serialized by AddressCreator with field ids 1 to 3.
     */
    public static class Address extends AbstractSafeParcelable {
        public static final Creator<Address> CREATOR;
        public int type;
        public String[] addressLines;
        final int versionCode;

        public Address() {
            this.versionCode = 1;
        }

        public Address(int versionCode, int type, String[] addressLines) {
            this.versionCode = versionCode;
            this.type = type;
            this.addressLines = addressLines;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            AddressCreator.writeAddress(this, out, flags);
        }

        static {
            CREATOR = new AddressCreator();
        }
    }

    /**
     * For building a Barcode in code. It sets only versionCode, so format and valueFormat start at
     * 0 and every reference starts null.
     */
    public Barcode() {
        this.versionCode = 1;
    }

    /**
     * Called by BarcodeCreator.createBarcode with the values read from a parcel. displayValue
     * comes before rawValue here, the reverse of the field declarations. That matches wire ids 3
     * and 4.
     */
    public Barcode(int versionCode,
            int format,
            String displayValue,
            String rawValue,
            int valueFormat,
            Point[] cornerPoints,
            Email email,
            Phone phone,
            Sms sms,
            WiFi wifi,
            UrlBookmark url,
            GeoPoint geoPoint,
            CalendarEvent calendarEvent,
            ContactInfo contactInfo,
            DriverLicense driverLicense
    ) {
        this.versionCode = versionCode;
        this.format = format;
        this.displayValue = displayValue;
        this.rawValue = rawValue;
        this.valueFormat = valueFormat;
        this.cornerPoints = cornerPoints;
        this.email = email;
        this.phone = phone;
        this.sms = sms;
        this.wifi = wifi;
        this.url = url;
        this.geoPoint = geoPoint;
        this.calendarEvent = calendarEvent;
        this.contactInfo = contactInfo;
        this.driverLicense = driverLicense;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Flags pass through to the nested parcelables written inside this object.
        BarcodeCreator.writeBarcode(this, out, flags);
    }

    static {
        CREATOR = new BarcodeCreator();
    }
}
