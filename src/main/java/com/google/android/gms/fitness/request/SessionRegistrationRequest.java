/*
 * Bundles a pending intent, an integer registration option and an optional status callback so they
 * can be parcelled through SessionRegistrationRequestCreator. The constructor checks the callback
 * binder for null before wrapping it, and getBinder() unwraps it again. Two requests are equal
 * when their option values match and their pending intents are equal under Objects.equal. hashCode
 * mixes the same two values, so the callback never affects either.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.StatusCallback;

/**
 * Request to register a pending intent for session events, with an option value stored in registrationOption.
 */
public class SessionRegistrationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionRegistrationRequest> CREATOR = new SessionRegistrationRequestCreator();
    private final PendingIntent pendingIntent;
    private final StatusCallback callback;
    private final int registrationOption;
    private final int versionCode;

    SessionRegistrationRequest(int versionCode, PendingIntent pendingIntent, IBinder callbackBinder, int registrationOption) {
        this.versionCode = versionCode;
        this.pendingIntent = pendingIntent;
        // A null callback binder is checked here before wrapping. This leaves callback null, and getBinder()
        // then returns null.
        this.callback = callbackBinder == null ? null : StatusCallback.Stub.asInterface(callbackBinder);
        this.registrationOption = registrationOption;
    }

    private boolean fieldsEqual(SessionRegistrationRequest request) {
        // The int is compared first, so an option of 1 against an option of 2 returns false
        // without ever calling the pending intent's equals.
        return this.registrationOption == request.registrationOption && Objects.equal(this.pendingIntent, request.pendingIntent);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public int getRegistrationOption() {
        return this.registrationOption;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SessionRegistrationRequest) {
            object = (SessionRegistrationRequest)object;
            result = this.fieldsEqual((SessionRegistrationRequest)object);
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
        // The argument order here differs from the order of checks in fieldsEqual. Only the set of
        // fields matters for keeping hashCode consistent with equals.
        return Objects.hashCode(this.pendingIntent, this.registrationOption);
    }

    @Override
    public String toString() {
        // The option is labelled "sessionRegistrationOption" rather than by its field name, so log
        // output shows that label.
        return Objects.toStringHelper(this).add("pendingIntent", this.pendingIntent).add("sessionRegistrationOption", this.registrationOption).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionRegistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
