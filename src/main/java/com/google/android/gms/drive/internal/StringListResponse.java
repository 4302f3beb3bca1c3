package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public class StringListResponse extends AbstractSafeParcelable {
    public static final Creator<StringListResponse> CREATOR;
    private final List<String> aCg;
    private final int Oe;

    static {
        CREATOR = new StringListResponseCreator();
    }

    StringListResponse(int versionCode, List<String> strings) {
        this.Oe = versionCode;
        this.aCg = strings;
    }

    /**
     * Returns the same list instance given to the constructor, so changes made through it alter
     * this response.
     */
    public List<String> Gp() {
        return this.aCg;
    }

    /**
     * Gives read-only access to the version code set at construction.
     */
    public int getVersionCode() {
        return this.Oe;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StringListResponseCreator.writeToParcel(this, dest, flags);
    }
}
