/*
 * Converts a Session to and from the SafeParcel layout inside an Android Parcel. writeToParcel
 * wraps nine numbered fields in an object header whose length is filled in once all fields are
 * written. createFromParcel reads headers until that length is used up and routes each value by
 * its field id into a local that starts at 0 or null. Both sides must use the same ids, because
 * the reader identifies a value only by its id, never by its position.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;

/**
 * Session's Creator. Field ids follow the constructor: 1 versionCode, 2 startTime, 3 endTime, 4 name, 5
 * identifier, 6 description, 7 activity, 8 application, 9 activityDuration.
 */
public class SessionCreator implements Parcelable.Creator<Session> {
    static void writeToParcel(Session value, Parcel parcel, int flags) {
        // start records where the header sits, so the closing finishObjectHeader call can store
        // how many bytes the fields took; the reader later turns that stored size into its end
        // offset.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeLong(parcel, 2, value.getStartTime());
        SafeParcelWriter.writeLong(parcel, 3, value.getEndTime());
        // With the last argument false, a null string writes no field at all, so the reader keeps
        // its null default for ids 4 to 6.
        SafeParcelWriter.writeString(parcel, 4, value.getName(), false);
        SafeParcelWriter.writeString(parcel, 5, value.getIdentifier(), false);
        SafeParcelWriter.writeString(parcel, 6, value.getDescription(), false);
        SafeParcelWriter.writeInt(parcel, 7, value.getActivity());
        SafeParcelWriter.writeParcelable(parcel, 8, value.getApplication(), flags, false);
        // The duration is a boxed Long, so a null value is left out entirely and comes back as
        // null rather than as 0.
        SafeParcelWriter.writeLongObject(parcel, 9, value.getActivityDuration(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Session createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long startTime = 0;
        long endTime = 0;
        String name = null;
        String identifier = null;
        String description = null;
        int activity = 0;
        Application application = null;
        Long activityDuration = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    endTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    identifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    description = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    activity = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    application = SafeParcelReader.createParcelable(parcel, header, Application.CREATOR);
                    break;
                case 9:
                    activityDuration = SafeParcelReader.readLongObject(parcel, header);
                    break;
                default:
                    // Ids outside 1 to 9, for example 10, are skipped by their recorded size, so
                    // the fields after them still line up.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits only once the position reaches or passes end, so an unequal position
        // means a field ran past the object's length; this throws instead of building a Session
        // from misaligned data.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new Session(versionCode, startTime, endTime, name, identifier, description, activity, application, activityDuration);
    }

    @Override
    public Session[] newArray(int size) {
        // Part of the Parcelable.Creator contract: returns an array of the requested length with
        // every slot null.
        return new Session[size];
    }
}
