/*
 * Converts TimeFilterImpl.Interval to and from a Parcel in the SafeParcel layout as a version int
 * and two longs, start and end. readFromParcel reads them back by id and passes them to the
 * constructor. createFromParcel and newArray delegate to readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for TimeFilterImpl.Interval; ids 1 to 3 in writeToParcel match the cases in readFromParcel.
 */
public class TimeFilterImplIntervalCreator implements Parcelable.Creator {
    // Writes the interval as a SafeParcel object.
    static void writeToParcel(TimeFilterImpl.Interval interval, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, interval.versionCode);
        // Both longs are always written, so an interval such as start 100 and end 200 round-trips
        // exactly.
        SafeParcelWriter.writeLong(dest, 2, interval.start);
        SafeParcelWriter.writeLong(dest, 3, interval.end);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public TimeFilterImpl.Interval readFromParcel(Parcel parcel) {
        // This is named objectEnd because end holds field 3's value. Mixing the two would bound
        // the loop by the interval's end time instead of the object's size.
        int objectEnd = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long start = 0;
        // Absent fields leave 0, so a parcel with only fields 1 and 2 yields an end of 0.
        long end = 0;
        while (parcel.dataPosition() < objectEnd) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    start = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    end = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop stops at or past objectEnd, so an inequality means the last long read overran
        // the object's declared size.
        if (parcel.dataPosition() != objectEnd) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + objectEnd, parcel);
        }
        return new TimeFilterImpl.Interval(versionCode, start, end);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public TimeFilterImpl.Interval[] createArray(int size) {
        return new TimeFilterImpl.Interval[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
