// Stand-in for Play Services' fitness Application (play-services-fitness, not served): the app that recorded data,
// by package name and version; parcels in that order.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Application implements Parcelable {
    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel in) {
            return new Application(in.readString(), in.readString());
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };
    private final String packageName;
    private final String version;

    public Application(String packageName, String version) {
        this.packageName = packageName;
        this.version = version;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Application && String.valueOf(packageName).equals(String.valueOf(((Application) o).packageName))
                && String.valueOf(version).equals(String.valueOf(((Application) o).version));
    }

    @Override
    public int hashCode() {
        return String.valueOf(packageName).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes both strings bare; Play Services' SafeParcelable form adds an object header and field
     * ids.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(packageName);
        out.writeString(version);
    }
}
