// Stand-in for Play Services' DriveId (play-services-drive, not served for the support-library era): a drive item's
// resource id and its local id; parcels itself in that order.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveId implements Parcelable {
    public static final Parcelable.Creator<DriveId> CREATOR = new Parcelable.Creator<DriveId>() {
        @Override
        public DriveId createFromParcel(Parcel in) {
            return new DriveId(in.readString(), in.readLong());
        }

        @Override
        public DriveId[] newArray(int size) {
            return new DriveId[size];
        }
    };
    private final String resourceId;
    private final long localId;

    public DriveId(String resourceId, long localId) {
        this.resourceId = resourceId;
        this.localId = localId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public long getLocalId() {
        return localId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DriveId)) {
            return false;
        }
        DriveId o = (DriveId) other;
        return String.valueOf(resourceId).equals(String.valueOf(o.resourceId)) && localId == o.localId;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{resourceId, localId});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the resource id and local id as plain values. Play Services' DriveId is a safe
     * parcelable that also holds a second id and a resource type.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(resourceId);
        out.writeLong(localId);
    }
}
