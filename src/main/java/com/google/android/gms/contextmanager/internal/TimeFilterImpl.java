/*
 * Holds a time-based filter as a parcelable value: a list of Interval entries, each with long
 * start and end values, plus an int array of days of the week. Equality compares the interval
 * lists entry by entry and the day arrays element by element, in order. Hashing covers the same
 * fields. Parceling is delegated to TimeFilterImplCreator and TimeFilterImplIntervalCreator.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Arrays;

public class TimeFilterImpl extends AbstractSafeParcelable {

    /**
     * A single start and end pair; the code does not check that start is at most end.
     */
    public static class Interval extends AbstractSafeParcelable {

        public static final Parcelable.Creator<Interval> CREATOR =
                new TimeFilterImplIntervalCreator();

        public final long start;

        public final long end;

        Interval(int versionCode, long start, long end) {
            this.versionCode = versionCode;
            this.start = start;
            this.end = end;
        }

        public long getEnd() {
            return end;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Interval)) {
                return false;
            }
            Interval that = (Interval) other;
            // Only start and end are compared; versionCode is ignored.
            if (this.start != that.getStart() ||
                    this.end != that.getEnd()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Hashes the same two values that equals compares.
            return Objects.hashCode(start, end);
        }

        public long getStart() {
            return start;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            TimeFilterImplIntervalCreator.writeToParcel(this, parcel, flags);
        }

        public final int versionCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TimeFilterImpl)) {
            return false;
        }

        TimeFilterImpl that = (TimeFilterImpl) other;

        // Objects.equal allows either list to be null; Arrays.equals treats two null day arrays as
        // equal.
        return Objects.equal(this.intervals, that.intervals) &&
                Arrays.equals(this.daysOfWeek, that.daysOfWeek);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 0 for a null array, so a filter without days still hashes.
        return Objects.hashCode(intervals, Arrays.hashCode(daysOfWeek));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        TimeFilterImplCreator.writeToParcel(this, parcel, flags);
    }

    public static final Parcelable.Creator<TimeFilterImpl> CREATOR = new TimeFilterImplCreator();

    public final ArrayList<Interval> intervals;

    public final int[] daysOfWeek;

    TimeFilterImpl(int versionCode, ArrayList<Interval> intervals, int[] daysOfWeek) {
        this.versionCode = versionCode;
        this.intervals = intervals;
        this.daysOfWeek = daysOfWeek;
    }

    public final int versionCode;
}
