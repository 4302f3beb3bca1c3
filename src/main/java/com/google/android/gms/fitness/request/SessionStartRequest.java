/*
 * Carries the session to start and a status callback as a Parcelable, written through
 * SessionStartRequestCreator. equals, hashCode and toString all depend on the session alone. The
 * callback binder is wrapped on construction, returned by getBinder(), and plays no part in
 * comparison.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.StatusCallback;

public class SessionStartRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionStartRequest> CREATOR = new SessionStartRequestCreator();
    private final int versionCode;
    private final Session session;
    private final StatusCallback callback;

    SessionStartRequest(int versionCode, Session session, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.session = session;
        // The callback binder is wrapped without a null check. getBinder() handles the case where
        // no interface results.
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    private boolean fieldsEqual(SessionStartRequest request) {
        // Two requests that both hold a null session compare equal, because Objects.equal accepts
        // two nulls.
        return Objects.equal(this.session, request.session);
    }

    public Session getSession() {
        return this.session;
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (object == this) {
            return result;
        }
        if (object instanceof SessionStartRequest) {
            object = (SessionStartRequest)object;
            result = this.fieldsEqual((SessionStartRequest)object);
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
        // Only the session is hashed, so requests that differ only in their callbacks always share
        // a hash, matching equals.
        return Objects.hashCode(this.session);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("session", this.session).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionStartRequestCreator.writeToParcel(this, parcel, flags);
    }
}
