/*
 * Wraps a pending intent to unregister, plus a status callback, so they can be parcelled through
 * SessionUnregistrationRequestCreator. Equality, hashing and toString depend on the pending intent
 * alone. The callback is wrapped on construction and can be reached only through getBinder().
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

public class SessionUnregistrationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionUnregistrationRequest> CREATOR = new SessionUnregistrationRequestCreator();
    private final int versionCode;
    private final PendingIntent pendingIntent;
    private final StatusCallback callback;

    SessionUnregistrationRequest(int versionCode, PendingIntent pendingIntent, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.pendingIntent = pendingIntent;
        // The callback binder is wrapped without a null check, unlike SessionRegistrationRequest,
        // which tests for null before wrapping.
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    private boolean fieldsEqual(SessionUnregistrationRequest request) {
        // PendingIntent.equals compares the operation each intent stands for, so two separately
        // obtained PendingIntent objects for the same operation make these requests equal.
        return Objects.equal(this.pendingIntent, request.pendingIntent);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SessionUnregistrationRequest) {
            object = (SessionUnregistrationRequest)object;
            result = this.fieldsEqual((SessionUnregistrationRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        // Hashes only the pending intent, the one value that fieldsEqual compares, so equal
        // requests always hash alike.
        return Objects.hashCode(this.pendingIntent);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("pendingIntent", this.pendingIntent).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionUnregistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
