/*
 * Converts SessionReadResult to and from the SafeParcel format using four ids: 1 for the version,
 * 2 for the sessions list, 3 for the session data set list and 4 for the status. writeToParcel
 * writes them inside a single size-prefixed object, and createFromParcel reads headers until that
 * size is used up. Each list element is rebuilt through its own CREATOR. A change to any id must
 * be made on both sides.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.SessionDataSet;

import java.util.Collections;
import java.util.List;

/**
 * SessionReadResult's Creator. Field ids follow the constructor: 1 versionCode, 2 sessions, 3 sessionDataSets, 4
 * status.
 */
public class SessionReadResultCreator implements Parcelable.Creator<SessionReadResult> {
    static void writeToParcel(SessionReadResult value, Parcel parcel, int flags) {
        // finishObjectHeader uses start to record how many bytes the four fields took. With
        // writeNull false, a null list or status writes nothing.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeTypedList(parcel, 2, value.getSessions(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getSessionDataSets(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, value.getStatus(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionReadResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        List<Session> sessions = null;
        List<SessionDataSet> sessionDataSets = null;
        Status status = null;
        // One header is read per pass, and its id picks the branch. For example, a parcel with ids
        // 1, 2 and 4 only leaves sessionDataSets null, while any id above 4 is skipped by its
        // size.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    sessions = SafeParcelReader.createTypedList(parcel, header, Session.CREATOR);
                    break;
                case 3:
                    sessionDataSets = SafeParcelReader.createTypedList(parcel, header, SessionDataSet.CREATOR);
                    break;
                case 4:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Stopping exactly at end confirms the fields fit the object; overshooting triggers
        // ParseException.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // The two lists are passed on as read. Each is null when its field was absent.
        return new SessionReadResult(versionCode, sessions, sessionDataSets, status);
    }

    @Override
    public SessionReadResult[] newArray(int size) {
        return new SessionReadResult[size];
    }
}
