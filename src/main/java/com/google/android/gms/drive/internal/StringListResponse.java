/*
 * Wraps a list of strings and a version code for transfer in a Parcel. StringListResponseCreator
 * does the writing and, as CREATOR, the reading. Unlike the request classes beside it, its fields
 * are private and reached through getters.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

public class StringListResponse extends AbstractSafeParcelable {
    public static final Creator<StringListResponse> CREATOR;
    private final List<String> strings;
    private final int versionCode;

    static {
        CREATOR = new StringListResponseCreator();
    }

    StringListResponse(int versionCode, List<String> strings) {
        this.versionCode = versionCode;
        this.strings = strings;
    }

    /**
     * Returns the stored list itself, not a copy, so callers see and can change the same list.
     */
    public List<String> getStrings() {
        return this.strings;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        StringListResponseCreator.writeToParcel(this, dest, flags);
    }
}
