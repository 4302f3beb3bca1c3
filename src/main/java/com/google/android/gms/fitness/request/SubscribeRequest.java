/*
 * Holds a subscription and its force flag with a status callback, for parcelling through
 * SubscribeRequestCreator. The constructor stores the values as given and wraps the callback
 * binder. No equals or hashCode is declared in this class, and toString shows only the
 * subscription.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.internal.StatusCallback;

/**
 * Request to subscribe to the given subscription. forceSubscribe is stored as the forceSubscribe flag.
 */
public class SubscribeRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SubscribeRequest> CREATOR = new SubscribeRequestCreator();
    private final StatusCallback callback;
    private final boolean forceSubscribe;
    private final int versionCode;
    /**
     * This is the only non-final field besides the CREATOR, but nothing in this class reassigns it
     * after the constructor.
     */
    private Subscription subscription;

    SubscribeRequest(int versionCode, Subscription subscription, boolean forceSubscribe, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.subscription = subscription;
        this.forceSubscribe = forceSubscribe;
        // The callback binder is wrapped without a null check. getBinder() returns null when no
        // interface results.
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public Subscription getSubscription() {
        return this.subscription;
    }

    public boolean forcesSubscribe() {
        return this.forceSubscribe;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public String toString() {
        // The force flag and the callback are left out, so two requests that differ only in the
        // flag print the same string.
        return Objects.toStringHelper(this).add("subscription", this.subscription).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SubscribeRequestCreator.writeToParcel(this, parcel, flags);
    }
}
