/*
 * Carries SubscribeRequest across a Parcel as a SafeParcel object: a version, a nested
 * Subscription, a boolean force flag and a callback binder. writeToParcel emits these under ids 1
 * to 4. createFromParcel reads them back by the same ids, leaves defaults for anything absent, and
 * then calls the constructor. The Subscription goes through its own parceling and its own creator,
 * so this class only wraps it.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.Subscription;
import com.google.android.gms.internal.StatusCallback;

/**
 * SubscribeRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 subscription, 3 forceSubscribe,
 * 4 callbackBinder.
 */
public class SubscribeRequestCreator implements Parcelable.Creator<SubscribeRequest> {
    static void writeToParcel(SubscribeRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getSubscription(), flags, false);
        // The boolean comes from forcesSubscribe() and is restored as the constructor's
        // forceSubscribe argument.
        SafeParcelWriter.writeBoolean(parcel, 3, value.forcesSubscribe());
        SafeParcelWriter.writeIBinder(parcel, 4, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SubscribeRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Subscription subscription = null;
        // If field 3 is absent, the request is rebuilt with forceSubscribe set to false.
        boolean forceSubscribe = false;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    subscription = SafeParcelReader.createParcelable(parcel, header, Subscription.CREATOR);
                    break;
                case 3:
                    forceSubscribe = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // An unrecognized id is passed over by its recorded length, and an id seen
                    // twice keeps its last value.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Finishing past end shows that a field overran the object, so no request is returned.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SubscribeRequest(versionCode, subscription, forceSubscribe, callbackBinder);
    }

    /**
     * Required by Parcelable.Creator; the returned array holds only nulls.
     */
    @Override
    public SubscribeRequest[] newArray(int size) {
        return new SubscribeRequest[size];
    }
}
