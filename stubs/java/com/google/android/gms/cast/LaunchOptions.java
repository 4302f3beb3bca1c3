// Stand-in for Play Services' LaunchOptions (play-services-cast): how a receiver application is launched
// (whether a running one is relaunched); parcels itself as that flag.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play Services' LaunchOptions also carries a language; here only the relaunch flag exists, so
 * parcels, equals and hashCode see nothing else.
 */
public class LaunchOptions implements Parcelable {
    public static final Parcelable.Creator<LaunchOptions> CREATOR = new Parcelable.Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel in) {
            LaunchOptions options = new LaunchOptions();
            options.relaunchIfRunning = in.readInt() != 0;
            return options;
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };
    private boolean relaunchIfRunning;

    public boolean getRelaunchIfRunning() {
        return relaunchIfRunning;
    }

    public void setRelaunchIfRunning(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LaunchOptions && ((LaunchOptions) o).relaunchIfRunning == relaunchIfRunning;
    }

    @Override
    public int hashCode() {
        return relaunchIfRunning ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(relaunchIfRunning ? 1 : 0);
    }
}
