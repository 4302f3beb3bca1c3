/*
 * Converts TimeFilterImpl to and from a Parcel in the SafeParcel layout: a version, a typed list
 * of intervals, and an int array of days of week. The intervals are nested objects read back with
 * TimeFilterImpl.Interval.CREATOR, so this object's size includes theirs. createFromParcel and
 * newArray delegate to readFromParcel and createArray.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

/**
 * Creator for TimeFilterImpl; ids 1 to 3 in writeToParcel match the cases in readFromParcel.
 */
public class TimeFilterImplCreator implements Parcelable.Creator {
    // Writes the filter as a SafeParcel object.
    static void writeToParcel(TimeFilterImpl filter, Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, filter.versionCode);
        // With false, a null intervals list or daysOfWeek array writes no field and comes back as
        // null rather than empty.
        SafeParcelWriter.writeTypedList(dest, 2, filter.intervals, false);
        SafeParcelWriter.writeIntArray(dest, 3, filter.daysOfWeek, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    // Reads fields by id up to the object's end, skipping unknown ones.
    public TimeFilterImpl readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The order of these locals does not matter, because the switch assigns by field id in
        // whatever order the fields arrive.
        ArrayList<TimeFilterImpl.Interval> intervals = null;
        int versionCode = 0;
        int[] daysOfWeek = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    intervals = SafeParcelReader.createTypedList(parcel, header, TimeFilterImpl.Interval.CREATOR);
                    break;
                case 3:
                    daysOfWeek = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Because the loop ends at or past end, a mismatch means a nested interval or the array
        // was read beyond the filter's declared size.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new TimeFilterImpl(versionCode, intervals, daysOfWeek);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public TimeFilterImpl[] createArray(int size) {
        return new TimeFilterImpl[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
