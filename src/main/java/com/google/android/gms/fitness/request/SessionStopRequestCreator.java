/*
 * Packs SessionStopRequest into a SafeParcel object holding a version, two strings and a callback
 * binder, and unpacks it by field id. Both strings use the same encoding, so only ids 2 and 3 keep
 * name and identifier apart. Swapping those ids on one side alone would silently swap the two
 * values.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.SessionStopCallback;

/**
 * SessionStopRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 name, 3 identifier, 4
 * callbackBinder.
 */
public class SessionStopRequestCreator implements Parcelable.Creator<SessionStopRequest> {
    /**
     * No nested Parcelable is written here, so this method does not use flags.
     */
    static void writeToParcel(SessionStopRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeString(parcel, 2, value.getName(), false);
        SafeParcelWriter.writeString(parcel, 3, value.getIdentifier(), false);
        SafeParcelWriter.writeIBinder(parcel, 4, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionStopRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Both strings default to null, so a stop request parceled without a name or identifier
        // comes back with null in that slot.
        String name = null;
        String identifier = null;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    identifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Skipping by the field's own size keeps an unknown id from shifting the reads
                    // that follow.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position past end means the last read ran over this object's bounds.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // The constructor receives the values in field-id order, so a change to its parameter
        // order must be matched here.
        return new SessionStopRequest(versionCode, name, identifier, callbackBinder);
    }

    @Override
    public SessionStopRequest[] newArray(int size) {
        return new SessionStopRequest[size];
    }
}
