// Stand-in for Play Services' DriveSpace (play-services-drive): a named drive space ("DRIVE", "APP_DATA_FOLDER").
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.Parcelable;

public class DriveSpace implements Parcelable {
    public static final Parcelable.Creator<DriveSpace> CREATOR = new Parcelable.Creator<DriveSpace>() {
        @Override
        public DriveSpace createFromParcel(Parcel in) {
            return new DriveSpace(in.readString());
        }

        @Override
        public DriveSpace[] newArray(int size) {
            return new DriveSpace[size];
        }
    };
    private final String name;

    public DriveSpace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DriveSpace)) {
            return false;
        }
        DriveSpace o = (DriveSpace) other;
        return String.valueOf(name).equals(String.valueOf(o.name));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{name});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the name as a bare string, where Play Services' DriveSpace writes it inside a
     * safe-parcel object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
    }
}
