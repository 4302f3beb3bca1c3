// Stand-in for the context manager's InterestRecordStub (Play Services, in no served package): one interest record, kept as
// the opaque bytes it travels in, carried over a Parcel so that an InterestUpdateBatchImpl operation can carry it.
package com.google.android.contextmanager.interest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class InterestRecordStub implements Parcelable {
    public static final Parcelable.Creator<InterestRecordStub> CREATOR = new Parcelable.Creator<InterestRecordStub>() {
        @Override
        public InterestRecordStub createFromParcel(Parcel in) {
            return new InterestRecordStub(in.createByteArray());
        }

        @Override
        public InterestRecordStub[] newArray(int size) {
            return new InterestRecordStub[size];
        }
    };
    private final byte[] data;

    public InterestRecordStub(byte[] data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InterestRecordStub && Arrays.equals(data, ((InterestRecordStub) o).data);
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
