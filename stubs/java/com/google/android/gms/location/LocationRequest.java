// Stand-in for Play Services' LocationRequest (play-services-location; the served versions need AndroidX): how
// often and how precisely locations are wanted.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationRequest implements Parcelable {
    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel in) {
            return new LocationRequest(in.readInt(), in.readLong());
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };
    private final int priority;
    private final long interval;

    public LocationRequest(int priority, long interval) {
        this.priority = priority;
        this.interval = interval;
    }

    public int getPriority() {
        return priority;
    }

    public long getInterval() {
        return interval;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof LocationRequest)) {
            return false;
        }
        LocationRequest o = (LocationRequest) other;
        return priority == o.priority && interval == o.interval;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{priority, interval});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only priority and then interval as bare values, unlike Play Services, whose
     * LocationRequest is written as a SafeParcelable with field headers and more fields.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(priority);
        out.writeLong(interval);
    }
}
