/*
 * Wraps one callback binder and a version code so a stop-scan call can cross processes.
 * writeToParcel hands the object to StopScanRequestCreator, which also rebuilds it.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Stops a bootstrap scan; the binder is the callback.
 */
public class StopScanRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StopScanRequest> CREATOR = new StopScanRequestCreator();
    final int versionCode;
    private final IBinder callback;

    /**
     * Only the creator's reader builds instances, and it passes 0 and null for missing fields.
     */
    StopScanRequest(int versionCode, IBinder callback) {
        this.versionCode = versionCode;
        this.callback = callback;
    }

    public IBinder HN() {
        return callback;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StopScanRequestCreator.writeToParcel(this, parcel, flags);
    }
}
