// Stand-in for Play Services' ClientIdentity (play-services-location): the uid and package of a client.
package com.google.android.gms.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class ClientIdentity implements Parcelable {
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new Parcelable.Creator<ClientIdentity>() {
        @Override
        public ClientIdentity createFromParcel(Parcel in) {
            return new ClientIdentity(in.readInt(), in.readString());
        }

        @Override
        public ClientIdentity[] newArray(int size) {
            return new ClientIdentity[size];
        }
    };
    private final int uid;
    private final String packageName;

    public ClientIdentity(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    public int getUid() {
        return uid;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity o = (ClientIdentity) other;
        return uid == o.uid && String.valueOf(packageName).equals(String.valueOf(o.packageName));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{uid, packageName});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(uid);
        out.writeString(packageName);
    }
}
