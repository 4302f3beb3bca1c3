/*
 * Carries an unregistration request to another process as a Parcelable: a data listener binder, a
 * pending intent and a status callback. The constructor wraps the two binders in typed interfaces,
 * the getters unwrap them again through asBinder(), and writing is delegated to
 * SensorUnregistrationRequestCreator.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSourceListener;
import com.google.android.gms.internal.StatusCallback;

public class SensorUnregistrationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SensorUnregistrationRequest> CREATOR = new SensorUnregistrationRequestCreator();
    private final StatusCallback callback;
    private final int versionCode;
    private final DataSourceListener listener;
    private final PendingIntent pendingIntent;

    SensorUnregistrationRequest(int versionCode, IBinder listenerBinder, PendingIntent pendingIntent, IBinder callbackBinder) {
        this.versionCode = versionCode;
        // A null listener binder stays null, so getListenerBinder() returns null.
        this.listener = listenerBinder == null ? null : DataSourceListener.Stub.asInterface(listenerBinder);
        this.pendingIntent = pendingIntent;
        // The callback binder is wrapped without the null check that is applied to the listener
        // binder just above.
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    IBinder getListenerBinder() {
        return this.listener == null ? null : this.listener.asBinder();
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        // Only the listener interface object is printed, not the pending intent or the callback. A
        // null listener prints as "null", giving SensorUnregistrationRequest{null}.
        Object[] args = new Object[]{this.listener};
        return String.format("SensorUnregistrationRequest{%s}", args);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SensorUnregistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
