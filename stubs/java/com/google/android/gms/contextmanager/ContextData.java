// Stand-in for the context manager's ContextData (Play Services, in no served package): one context value, kept as
// the opaque bytes it travels in, carried over a Parcel so that WriteBatchImpl can hold a list of them.
package com.google.android.gms.contextmanager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class ContextData implements Parcelable {
    public static final Parcelable.Creator<ContextData> CREATOR = new Parcelable.Creator<ContextData>() {
        @Override
        public ContextData createFromParcel(Parcel in) {
            return new ContextData(in.createByteArray());
        }

        @Override
        public ContextData[] newArray(int size) {
            return new ContextData[size];
        }
    };
    private final byte[] data;

    public ContextData(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ContextData && Arrays.equals(data, ((ContextData) o).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByteArray(data);
    }
}
