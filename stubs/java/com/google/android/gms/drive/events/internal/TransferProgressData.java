// Stand-in for Play Services' TransferProgressData (play-services-drive): how far one transfer of a drive item got.
package com.google.android.gms.drive.events.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferProgressData implements Parcelable {
    public static final Parcelable.Creator<TransferProgressData> CREATOR = new Parcelable.Creator<TransferProgressData>() {
        @Override
        public TransferProgressData createFromParcel(Parcel in) {
            return new TransferProgressData(in.readInt(), in.readString(), in.readInt(), in.readLong(), in.readLong());
        }

        @Override
        public TransferProgressData[] newArray(int size) {
            return new TransferProgressData[size];
        }
    };
    private final int type;
    private final String resourceId;
    private final int status;
    private final long bytesTransferred;
    private final long totalBytes;

    public TransferProgressData(int type, String resourceId, int status, long bytesTransferred, long totalBytes) {
        this.type = type;
        this.resourceId = resourceId;
        this.status = status;
        this.bytesTransferred = bytesTransferred;
        this.totalBytes = totalBytes;
    }

    public int getType() {
        return type;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getStatus() {
        return status;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TransferProgressData)) {
            return false;
        }
        TransferProgressData o = (TransferProgressData) other;
        return type == o.type && String.valueOf(resourceId).equals(String.valueOf(o.resourceId)) && status == o.status && bytesTransferred == o.bytesTransferred && totalBytes == o.totalBytes;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{type, resourceId, status, bytesTransferred, totalBytes});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the values bare, in this order; Play Services' SafeParcelable form, unlike this
        // stub, puts an object header and a field id before each value.
        out.writeInt(type);
        out.writeString(resourceId);
        out.writeInt(status);
        out.writeLong(bytesTransferred);
        out.writeLong(totalBytes);
    }
}
