/*
 * Converts SessionReadRequest to and from a Parcel as eleven tagged fields. They hold a session
 * name and id, a start and end time in milliseconds, typed lists of DataType and DataSource, two
 * booleans, a list of excluded package names and a callback binder. writeToParcel emits them in id
 * order. createFromParcel reads them in any order into locals, skips unknown ids and checks that
 * it stopped exactly at the object's end. The locals then go to the eleven-argument constructor in
 * id order.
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
import com.google.android.gms.internal.SessionReadCallback;

import java.util.List;

/**
 * SessionReadRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 sessionName, 3 sessionId, 4
 * startTimeMillis, 5 endTimeMillis, 6 dataTypes, 7 dataSources, 8 sessionsFromAllApps, 9 useServer, 10
 * excludedPackages, 11 callbackBinder.
 */
public class SessionReadRequestCreator implements Parcelable.Creator<SessionReadRequest> {
    static void writeToParcel(SessionReadRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeString(parcel, 2, value.getSessionName(), false);
        SafeParcelWriter.writeString(parcel, 3, value.getSessionId(), false);
        // Start and end times are longs in milliseconds, and the reader's locals default to 0, so
        // a parcel without fields 4 and 5 gives a range from 0 to 0.
        SafeParcelWriter.writeLong(parcel, 4, value.getStartTimeMillis());
        SafeParcelWriter.writeLong(parcel, 5, value.getEndTimeMillis());
        SafeParcelWriter.writeTypedList(parcel, 6, value.getDataTypes(), false);
        SafeParcelWriter.writeTypedList(parcel, 7, value.getDataSources(), false);
        // The booleans take fields 8 and 9 right after the two lists, and the reader defaults both
        // to false when they are missing.
        SafeParcelWriter.writeBoolean(parcel, 8, value.includesSessionsFromAllApps());
        SafeParcelWriter.writeBoolean(parcel, 9, value.usesServer());
        // Excluded package names go as a plain string list, read back by createStringList rather
        // than as a typed list.
        SafeParcelWriter.writeStringList(parcel, 10, value.getExcludedPackages(), false);
        SafeParcelWriter.writeIBinder(parcel, 11, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SessionReadRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String sessionName = null;
        String sessionId = null;
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        // The two typed lists are read with different CREATORs, DataType for field 6 and
        // DataSource for field 7, so swapping the ids on one side would hand elements to the wrong
        // CREATOR.
        List<DataType> dataTypes = null;
        List<DataSource> dataSources = null;
        boolean sessionsFromAllApps = false;
        boolean useServer = false;
        List<String> excludedPackages = null;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    sessionName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    sessionId = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    startTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 5:
                    endTimeMillis = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 7:
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 8:
                    sessionsFromAllApps = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 9:
                    useServer = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    excludedPackages = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 11:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // An id outside 1 to 11, say 12, lands here and is skipped, so the remaining
                    // fields still build the request.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Argument order follows the field ids; sessionName and sessionId are both Strings and the
        // two times are both longs, so mixing them up here would still compile.
        return new SessionReadRequest(versionCode, sessionName, sessionId, startTimeMillis, endTimeMillis, dataTypes, dataSources, sessionsFromAllApps, useServer, excludedPackages, callbackBinder);
    }

    @Override
    public SessionReadRequest[] newArray(int size) {
        return new SessionReadRequest[size];
    }
}
