/*
 * Turns SessionUnregistrationRequest into a SafeParcel object of three fields and back. The layout
 * matches the registration request without the registration option: the version at id 1, the
 * PendingIntent at id 2 and the binder at id 3. createFromParcel gathers whichever of these fields
 * appear before the object's end and hands them to the constructor.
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
 * SessionUnregistrationRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 pendingIntent, 3
 * callbackBinder.
 */
public class SessionUnregistrationRequestCreator implements Parcelable.Creator<SessionUnregistrationRequest> {
    /**
     * beginObjectHeader returns the start offset, and finishObjectHeader needs that offset to
     * close the header around the fields written in between.
     */
    static void writeToParcel(SessionUnregistrationRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 2, value.getPendingIntent(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionUnregistrationRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        PendingIntent pendingIntent = null;
        IBinder callbackBinder = null;
        // Reading continues while the position is below end. A parcel with no fields skips the
        // loop and yields version 0 and two nulls.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // PendingIntent.CREATOR is the read-side counterpart of writeParcelable in
                    // writeToParcel.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 3:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SessionUnregistrationRequest(versionCode, pendingIntent, callbackBinder);
    }

    /**
     * Returns an array of the given size in which every slot is null, as the Parcelable.Creator
     * contract expects for array unparceling.
     */
    @Override
    public SessionUnregistrationRequest[] newArray(int size) {
        return new SessionUnregistrationRequest[size];
    }
}
