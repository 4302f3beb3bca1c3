/*
 * Converts a SessionDataSet to and from a SafeParcel object of three numbered fields: a version
 * code and two nested parcelables. The nested Session and DataSet go through their own CREATORs,
 * so this creator depends on those types keeping their own layouts.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;

/**
 * SessionDataSet's Creator. Field ids follow the constructor: 1 versionCode, 2 session, 3 dataSet.
 */
public class SessionDataSetCreator implements Parcelable.Creator<SessionDataSet> {
    static void writeToParcel(SessionDataSet value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        // flags are passed on so the nested Session and DataSet are written under the same parcel
        // flags as the outer object.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getSession(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getDataSet(), flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionDataSet createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Session session = null;
        DataSet dataSet = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // A nested object is read from inside this field's bounds; a missing field 2
                    // or 3 leaves that member null.
                    session = SafeParcelReader.createParcelable(parcel, header, Session.CREATOR);
                    break;
                case 3:
                    dataSet = SafeParcelReader.createParcelable(parcel, header, DataSet.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reaching past end means a nested object consumed more than its field allowed, so parsing
        // fails rather than returning a half-read pair.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SessionDataSet(versionCode, session, dataSet);
    }

    @Override
    public SessionDataSet[] newArray(int size) {
        return new SessionDataSet[size];
    }
}
