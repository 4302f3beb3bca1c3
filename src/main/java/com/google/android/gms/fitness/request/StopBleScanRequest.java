/*
 * Carries the scan listener binder of a BLE scan to stop, plus a status callback, for parcelling
 * through StopBleScanRequestCreator.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class StopBleScanRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StopBleScanRequest> CREATOR = new StopBleScanRequestCreator();
    private final int versionCode;
    private final BleScanListener scanCallback;
    private final StatusCallback callback;

    StopBleScanRequest(int versionCode, IBinder scanCallbackBinder, IBinder callbackBinder) {
        this.versionCode = versionCode;
        // Both binders are wrapped at construction without a null check. getBinder() handles a
        // missing callback interface by returning null, which getScanCallbackBinder() does not do.
        this.scanCallback = BleScanListener.Stub.asInterface(scanCallbackBinder);
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    /**
     * Returns the status callback's binder, which is separate from the scan listener binder
     * returned below.
     */
    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public IBinder getScanCallbackBinder() {
        // scanCallback is used without a null check, so the scan callback must be set.
        return this.scanCallback.asBinder();
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StopBleScanRequestCreator.writeToParcel(this, parcel, flags);
    }
}
