/*
 * Writes and reads a CalendarEvent in SafeParcel form: the version, five string fields and two
 * nested CalendarDateTime objects for start and end. Each date is written with its own header
 * through its writeToParcel and read back through CalendarDateTime.CREATOR. A date is therefore a
 * self-contained sub-object whose layout belongs to CalendarDateTimeCreator.
 */
package com.google.android.gms.vision.barcode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.vision.barcode.Barcode.CalendarDateTime;
import com.google.android.gms.vision.barcode.Barcode.CalendarEvent;

public class CalendarEventCreator implements Parcelable.Creator {
    public CalendarEventCreator() {
    }

    /**
     * The ids are 1 version, 2 summary, 3 description, 4 location, 5 organizer, 6 status, 7 start
     * and 8 end. Null strings or dates are left out because of the false flag.
     */
    static void writeCalendarEvent(CalendarEvent object, Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, object.versionCode);
        SafeParcelWriter.writeString(out, 2, object.summary, false);
        SafeParcelWriter.writeString(out, 3, object.description, false);
        SafeParcelWriter.writeString(out, 4, object.location, false);
        SafeParcelWriter.writeString(out, 5, object.organizer, false);
        SafeParcelWriter.writeString(out, 6, object.status, false);
        SafeParcelWriter.writeParcelable(out, 7, object.startDate, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, object.endDate, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createCalendarEvent(in);
    }

    public CalendarEvent createCalendarEvent(Parcel in) {
        // Gives the end of this event's data. Each nested date has its own end inside this range.
        int end = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        String summary = null;
        String description = null;
        String location = null;
        String organizer = null;
        String status = null;
        CalendarDateTime startDate = null;
        CalendarDateTime endDate = null;
        // An event with only summary and startDate set puts ids 1, 2 and 7 on the wire. This loop
        // then leaves the other strings and endDate null.
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: {
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                }
                case 2: {
                    summary = SafeParcelReader.createString(in, header);
                    break;
                }
                case 3: {
                    description = SafeParcelReader.createString(in, header);
                    break;
                }
                case 4: {
                    location = SafeParcelReader.createString(in, header);
                    break;
                }
                case 5: {
                    organizer = SafeParcelReader.createString(in, header);
                    break;
                }
                case 6: {
                    status = SafeParcelReader.createString(in, header);
                    break;
                }
                case 7: {
                    // Both dates go through the same CREATOR. Only ids 7 and 8 decide which is the
                    // start and which is the end.
                    startDate = SafeParcelReader.createParcelable(in, header, CalendarDateTime.CREATOR);
                    break;
                }
                case 8: {
                    endDate = SafeParcelReader.createParcelable(in, header, CalendarDateTime.CREATOR);
                    break;
                }
                default: {
                    // Unknown ids are skipped by their size, so extra fields from another writer
                    // do not stop parsing.
                    SafeParcelReader.skipUnknownField(in, header);
                }
            }
        }
        // If the fields read extend past end, the position misses end and ParseException is raised
        // instead of returning the event.
        if (in.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, in);
        }
        return new CalendarEvent(versionCode, summary, description, location, organizer, status, startDate, endDate);
    }

    @Override
    public Object[] newArray(int size) {
        return newCalendarEventArray(size);
    }

    public CalendarEvent[] newCalendarEventArray(int size) {
        return new CalendarEvent[size];
    }
}
