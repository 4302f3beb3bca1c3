/*
 * Converts ListSubscriptionsResult to and from the SafeParcel format. The version is id 1, the
 * subscriptions list is id 2 and the status is id 3, an order that puts the list before the
 * status. writeToParcel writes them inside one object header, and createFromParcel reads headers
 * back, choosing a variable by id. Keeping the ids identical on both sides is what makes the round
 * trip work.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.Subscription;

import java.util.List;

/**
 * ListSubscriptionsResult's Creator. Field ids follow the constructor: 1 versionCode, 2 subscriptions, 3 status.
 */
public class ListSubscriptionsResultCreator implements Parcelable.Creator<ListSubscriptionsResult> {
    static void writeToParcel(ListSubscriptionsResult value, Parcel parcel, int flags) {
        // The start position lets finishObjectHeader write the finished object's byte count. A
        // null subscriptions list or status is left out because writeNull is false.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeTypedList(parcel, 2, value.getSubscriptions(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getStatus(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ListSubscriptionsResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        List<Subscription> subscriptions = null;
        Status status = null;
        // Fields are read in arrival order, not id order. For example, a parcel carrying id 3
        // before id 2 still fills both variables correctly, and unknown ids are skipped by size.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    subscriptions = SafeParcelReader.createTypedList(parcel, header, Subscription.CREATOR);
                    break;
                case 3:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The check fails when the last field read ended past end, which means the object's
        // declared size was too small for its fields.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // An absent subscriptions list reaches the constructor as null, not as an empty list.
        return new ListSubscriptionsResult(versionCode, subscriptions, status);
    }

    @Override
    public ListSubscriptionsResult[] newArray(int size) {
        return new ListSubscriptionsResult[size];
    }
}
