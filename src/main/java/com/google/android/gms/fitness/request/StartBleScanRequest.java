/*
 * Holds what starting a BLE scan needs: the data types to look for, a scan listener binder, a
 * timeout in seconds and a status callback, as a Parcelable. Both binders are wrapped in typed
 * interfaces at construction and unwrapped by the getters. Writing is delegated to
 * StartBleScanRequestCreator. No equals or hashCode is declared in this class.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

public class StartBleScanRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StartBleScanRequest> CREATOR = new StartBleScanRequestCreator();
    private final StatusCallback callback;
    private final BleScanListener scanCallback;
    private final int timeoutSecs;
    private final int versionCode;
    private final List<DataType> dataTypes;

    StartBleScanRequest(int versionCode, List<DataType> dataTypes, IBinder scanCallbackBinder, int timeoutSecs, IBinder callbackBinder) {
        this.versionCode = versionCode;
        // The list is stored as the caller's own instance. getDataTypes() wraps it in a new
        // read-only view on every call, so callers cannot modify it through that view, but changes
        // the caller makes to the original list still show through.
        this.dataTypes = dataTypes;
        this.scanCallback = BleScanListener.Stub.asInterface(scanCallbackBinder);
        this.timeoutSecs = timeoutSecs;
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    public List<DataType> getDataTypes() {
        return Collections.unmodifiableList(this.dataTypes);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    /**
     * The timeout is returned exactly as passed to the constructor, with no range check here.
     */
    public int getTimeoutSecs() {
        return this.timeoutSecs;
    }

    public IBinder getScanCallbackBinder() {
        // There is no null check here, unlike getBinder(), so the scan callback must be set.
        return this.scanCallback.asBinder();
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        // Only the data types and the timeout are printed, and both binders are left out.
        return Objects.toStringHelper(this).add("dataTypes", this.dataTypes).add("timeoutSecs", this.timeoutSecs).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        StartBleScanRequestCreator.writeToParcel(this, parcel, flags);
    }
}
