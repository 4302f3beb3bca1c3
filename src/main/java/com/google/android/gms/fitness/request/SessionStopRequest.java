/*
 * Names a session to stop by a name and an identifier, with a SessionStopCallback for the reply,
 * in Parcelable form. The constructor stores both strings as given without checks. equals,
 * hashCode and toString all use exactly those two strings, so the callback never changes identity.
 * Either string may be null, because Objects.equal and Objects.hashCode accept nulls.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.SessionStopCallback;

public class SessionStopRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionStopRequest> CREATOR = new SessionStopRequestCreator();
    private final int versionCode;
    private final String mName;
    private final String identifier;
    private final SessionStopCallback callback;

    SessionStopRequest(int versionCode, String name, String identifier, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.mName = name;
        this.identifier = identifier;
        // This callback is wrapped as SessionStopCallback, while the other requests in this package use
        // StatusCallback. getBinder() still returns it as a plain binder.
        this.callback = SessionStopCallback.Stub.asInterface(callbackBinder);
    }

    private boolean fieldsEqual(SessionStopRequest request) {
        // Both strings must match. For example, ("run", null) equals ("run", null) but not ("run",
        // "id1"), because the null identifier counts as a value of its own.
        return Objects.equal(this.mName, request.mName) && Objects.equal(this.identifier, request.identifier);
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
        if (object instanceof SessionStopRequest) {
            object = (SessionStopRequest)object;
            result = this.fieldsEqual((SessionStopRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.mName;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same two strings that fieldsEqual compares, so equal requests get equal
        // hashes.
        return Objects.hashCode(this.mName, this.identifier);
    }

    @Override
    public String toString() {
        // The name is printed under the label "name", which matches getName() rather than the
        // stored field name.
        return Objects.toStringHelper(this).add("name", this.mName).add("identifier", this.identifier).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionStopRequestCreator.writeToParcel(this, parcel, flags);
    }
}
