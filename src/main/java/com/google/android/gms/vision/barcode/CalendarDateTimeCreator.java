/*
 * Encodes a CalendarDateTime as nine SafeParcel fields and decodes it again. Ids 1 to 7 are ints
 * for the version and the date and time parts, 8 is the utc flag, and 9 is the raw text.
 * CalendarEventCreator reaches this code through CalendarDateTime.CREATOR for start and end dates,
 * and CalendarDateTime.writeToParcel calls the static writer.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.CalendarDateTime;

public class CalendarDateTimeCreator implements Parcelable.Creator {
    public CalendarDateTimeCreator() {
    }

    /**
     * The ints and the boolean are always written. Only a null rawValue is left out because of the
     * false flag.
     */
    static void writeCalendarDateTime(CalendarDateTime object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeInt(out, 2, object.year);
        SafeParcelWriter.writeInt(out, 3, object.month);
        SafeParcelWriter.writeInt(out, 4, object.day);
        SafeParcelWriter.writeInt(out, 5, object.hours);
        SafeParcelWriter.writeInt(out, 6, object.minutes);
        SafeParcelWriter.writeInt(out, 7, object.seconds);
        SafeParcelWriter.writeBoolean(out, 8, object.utc);
        SafeParcelWriter.writeString(out, 9, object.rawValue, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel p) {
        return createCalendarDateTime(p);
    }

    public CalendarDateTime createCalendarDateTime(Parcel p) {
        // Absent fields keep these defaults. A parcel carrying only ids 2, 3 and 4 yields hours,
        // minutes and seconds of 0, utc false and rawValue null.
        int versionCode = 0;
        int end = SafeParcelReader.validateObjectHeader(p);
        int year = 0;
        int month = 0;
        int day = 0;
        int hours = 0;
        int minutes = 0;
        int seconds = 0;
        String rawValue = null;
        boolean utc = false;
        // Consumes tagged fields until the end offset from validateObjectHeader. Unknown ids are
        // skipped, and repeated ids keep the last value.
        while (p.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(p);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 2: {
                    year = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 3: {
                    month = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 4: {
                    day = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 5: {
                    hours = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 6: {
                    minutes = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 7: {
                    seconds = SafeParcelReader.readInt(p, header);
                    break;
                }
                case 8: {
                    utc = SafeParcelReader.readBoolean(p, header);
                    break;
                }
                case 9: {
                    rawValue = SafeParcelReader.createString(p, header);
                    break;
                }
                default: {
                    SafeParcelReader.skipUnknownField(p, header);
                }
            }
        }
        // A position past end means a field overran this object's declared size. The
        // ParseException stops a partly read date from reaching the event parser.
        if (p.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, p);
        }
        // The constructor takes utc before rawValue, matching ids 8 and 9. No part is
        // range-checked.
        return new CalendarDateTime(versionCode, year, month, day, hours, minutes, seconds, utc, rawValue);
    }

    @Override
    public Object[] newArray(int size) {
        return newCalendarDateTimeArray(size);
    }

    public CalendarDateTime[] newCalendarDateTimeArray(int size) {
        return new CalendarDateTime[size];
    }
}
