/*
 * Converts SessionInsertRequest to and from a Parcel. Field 1 is the version code, field 2 the
 * Session as a nested Parcelable, fields 3 and 4 typed lists of DataSet and DataPoint, and field 5
 * a callback binder. createFromParcel walks the tagged fields until the object's end, keeps each
 * in a local and calls the five-argument constructor.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

/**
 * SessionInsertRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 session, 3 dataSets, 4
 * aggregateDataPoints, 5 callbackBinder.
 */
public class SessionInsertRequestCreator implements Parcelable.Creator<SessionInsertRequest> {
    static void writeToParcel(SessionInsertRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Only the Session write takes the caller's flags; the two lists go through
        // writeTypedList, which takes none.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getSession(), flags, false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getDataSets(), false);
        // The aggregate points use their own id 4, so on read they are never mixed into the data
        // set list of id 3.
        SafeParcelWriter.writeTypedList(parcel, 4, value.getAggregateDataPoints(), false);
        SafeParcelWriter.writeIBinder(parcel, 5, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionInsertRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        Session session = null;
        List<DataSet> dataSets = null;
        // Each list stays null unless its field arrives, so a request sent with data sets but no
        // aggregate points gives a non-null dataSets and a null aggregateDataPoints.
        List<DataPoint> aggregateDataPoints = null;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    session = SafeParcelReader.createParcelable(parcel, header, Session.CREATOR);
                    break;
                case 3:
                    dataSets = SafeParcelReader.createTypedList(parcel, header, DataSet.CREATOR);
                    break;
                case 4:
                    // Elements are rebuilt with DataPoint.CREATOR, matching the DataPoint list
                    // written as field 4.
                    aggregateDataPoints = SafeParcelReader.createTypedList(parcel, header, DataPoint.CREATOR);
                    break;
                case 5:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Equality, not just a bound, is checked because the loop already exits at or past end,
        // and past end means the final field's size overran the object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SessionInsertRequest(versionCode, session, dataSets, aggregateDataPoints, callbackBinder);
    }

    @Override
    public SessionInsertRequest[] newArray(int size) {
        return new SessionInsertRequest[size];
    }
}
