/*
 * Holds a version code and a hasMore flag. OnSyncMoreResponseCreator writes them as fields 1 and 2
 * and rebuilds them through this package-private constructor, where a missing field 2 yields
 * false.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The answer to a request to sync more: whether more entries remain.
 */
public class OnSyncMoreResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<OnSyncMoreResponse> CREATOR = new OnSyncMoreResponseCreator();
    final int versionCode;
    final boolean hasMore;

    OnSyncMoreResponse(int versionCode, boolean hasMore) {
        this.versionCode = versionCode;
        this.hasMore = hasMore;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Both fields are primitives, so the creator never uses flags.
        OnSyncMoreResponseCreator.writeToParcel(this, parcel, flags);
    }
}
