/*
 * Converts a DataDeleteRequest to and from a SafeParcel object of nine numbered fields: a time
 * range, three typed lists, two boolean flags and an IBinder. Each list is written element by
 * element and rebuilt through the element type's CREATOR. The reader loops over headers until the
 * object's end offset, keeps the last value seen for each id, and passes everything to the
 * constructor in a single call.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

/**
 * DataDeleteRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 startTimeMillis, 3
 * endTimeMillis, 4 dataSources, 5 dataTypes, 6 sessions, 7 deleteAllData, 8 deleteAllSessions, 9 binder.
 */
public class DataDeleteRequestCreator implements Parcelable.Creator<DataDeleteRequest> {
    static void writeToParcel(DataDeleteRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Start and end times are written as two separate longs; no check here ensures that start
        // comes before end.
        SafeParcelWriter.writeLong(parcel, 2, value.getStartTimeMillis());
        SafeParcelWriter.writeLong(parcel, 3, value.getEndTimeMillis());
        // With the last argument false, a null list writes no field, so the reader leaves that
        // list null; an empty list is written and read back as empty.
        SafeParcelWriter.writeTypedList(parcel, 4, value.getDataSources(), false);
        SafeParcelWriter.writeTypedList(parcel, 5, value.getDataTypes(), false);
        SafeParcelWriter.writeTypedList(parcel, 6, value.getSessions(), false);
        SafeParcelWriter.writeBoolean(parcel, 7, value.deletesAllData());
        SafeParcelWriter.writeBoolean(parcel, 8, value.deletesAllSessions());
        SafeParcelWriter.writeIBinder(parcel, 9, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataDeleteRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        // All three lists start as null, so any list whose field is absent reaches the constructor
        // as null rather than as an empty list.
        List<DataSource> dataSources = null;
        List<DataType> dataTypes = null;
        List<Session> sessions = null;
        boolean deleteAllData = false;
        boolean deleteAllSessions = false;
        IBinder binder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    // The elements of each list are rebuilt with the element type's own CREATOR
                    // inside this field's size, for example DataSource.CREATOR for id 4.
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 5:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 6:
                    sessions = SafeParcelReader.createTypedList(parcel, header, Session.CREATOR);
                    break;
                case 7:
                    // Ids 7 and 8 are separate booleans; each one defaults to false when its field
                    // is absent.
                    deleteAllData = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    deleteAllSessions = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Skipping by recorded size lets an unknown id such as 10 pass without
                    // disturbing the fields after it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when the last field overran end, instead of returning a request whose lists or
        // flags were read past the object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataDeleteRequest(versionCode, startTimeMillis, endTimeMillis, dataSources, dataTypes, sessions, deleteAllData, deleteAllSessions, binder);
    }

    @Override
    public DataDeleteRequest[] newArray(int size) {
        // Required by Parcelable.Creator; the array's slots start as null.
        return new DataDeleteRequest[size];
    }
}
