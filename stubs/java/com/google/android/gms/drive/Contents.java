// Stand-in for Play Services' drive Contents (play-services-drive, not served): an open drive file's descriptor,
// request id and mode; parcels in that order.
package com.google.android.gms.drive;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public class Contents implements Parcelable {
    public static final Parcelable.Creator<Contents> CREATOR = new Parcelable.Creator<Contents>() {
        @Override
        public Contents createFromParcel(Parcel in) {
            return new Contents(in.<ParcelFileDescriptor>readParcelable(ParcelFileDescriptor.class.getClassLoader()),
                    in.readInt(), in.readInt());
        }

        @Override
        public Contents[] newArray(int size) {
            return new Contents[size];
        }
    };
    private final ParcelFileDescriptor descriptor;
    private final int requestId;
    private final int mode;

    public Contents(ParcelFileDescriptor descriptor, int requestId, int mode) {
        this.descriptor = descriptor;
        this.requestId = requestId;
        this.mode = mode;
    }

    public int getRequestId() {
        return requestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels three plain values, unlike Play Services' Contents, which is a safe parcelable that
     * also carries the file's drive id.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(descriptor, flags);
        out.writeInt(requestId);
        out.writeInt(mode);
    }
}
