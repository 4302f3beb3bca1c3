/*
 * Converts SessionRegistrationRequest to and from the SafeParcel layout. writeToParcel encloses
 * four id-tagged fields in one object header. createFromParcel reads field headers up to the
 * recorded end, routes each value by its id, and builds the request from the collected values. The
 * two methods agree only through the id numbers, so changing an id on one side alone leaves that
 * value unread or puts it in the wrong slot.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.StatusCallback;

/**
 * SessionRegistrationRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 pendingIntent, 3
 * callbackBinder, 4 registrationOption.
 */
public class SessionRegistrationRequestCreator implements Parcelable.Creator<SessionRegistrationRequest> {
    /**
     * flags is passed on only to the nested PendingIntent's own parceling; the int and binder
     * fields do not use it.
     */
    static void writeToParcel(SessionRegistrationRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getPendingIntent(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.writeInt(parcel, 4, value.getRegistrationOption());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionRegistrationRequest createFromParcel(Parcel parcel) {
        // end marks where this object's bytes stop. A field missing from the parcel keeps its
        // default here, so a parcel holding only ids 1 and 3 gives a null PendingIntent and a
        // registrationOption of 0.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        PendingIntent pendingIntent = null;
        IBinder callbackBinder = null;
        int registrationOption = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    registrationOption = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size so that later fields still
                    // line up, and a repeated id overwrites the earlier value.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits once the position reaches or passes end. Passing it means a field claimed
        // more bytes than the object holds, so parsing fails instead of returning a partly read
        // request.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SessionRegistrationRequest(versionCode, pendingIntent, callbackBinder, registrationOption);
    }

    @Override
    public SessionRegistrationRequest[] newArray(int size) {
        return new SessionRegistrationRequest[size];
    }
}
