/*
 * Request that can be written to a Parcel, to delete fitness data within a time range in
 * milliseconds. What to delete is chosen by lists of data sources, data types and sessions, or by
 * two flags for all data and all sessions. A StatusCallback passed as an IBinder is wrapped on
 * construction and given back by getBinder. equals compares the times, the three lists and both
 * flags, and leaves out the callback and version code. hashCode uses only the two times, which
 * keeps it consistent with equals.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

public class DataDeleteRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataDeleteRequest> CREATOR = new DataDeleteRequestCreator();
    private final StatusCallback callback;
    private final List<DataSource> dataSources;
    private final List<DataType> dataTypes;
    private final boolean deleteAllData;
    private final boolean deleteAllSessions;
    private final long endTimeMillis;
    private final List<Session> sessions;
    private final long startTimeMillis;
    private final int versionCode;

    DataDeleteRequest(int versionCode, long startTimeMillis, long endTimeMillis, List<DataSource> dataSources, List<DataType> dataTypes, List<Session> sessions, boolean deleteAllData, boolean deleteAllSessions, IBinder binder)
    {
        this.versionCode = versionCode;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        // Collections.unmodifiableList throws NullPointerException on null, so the source and type
        // lists must be non-null. Their getters return these read-only views.
        this.dataSources = Collections.unmodifiableList(dataSources);
        this.dataTypes = Collections.unmodifiableList(dataTypes);
        // Unlike the two lists above, sessions is stored as passed, without a read-only wrapper.
        this.sessions = sessions;
        this.deleteAllData = deleteAllData;
        this.deleteAllSessions = deleteAllSessions;
        this.callback = StatusCallback.Stub.asInterface(binder);
    }

    private boolean fieldsEqual(DataDeleteRequest other)
    {
        // Every compared field must match. The lists are compared by their own equals through
        // Objects.equal, so separate lists with equal contents count as equal.
        if ((this.startTimeMillis == other.startTimeMillis) && (this.endTimeMillis == other.endTimeMillis) && (Objects.equal(this.dataSources, other.dataSources)) && (Objects.equal(this.dataTypes, other.dataTypes)) && (Objects.equal(this.sessions, other.sessions)) && (this.deleteAllData == other.deleteAllData) && (this.deleteAllSessions == other.deleteAllSessions)) {
            return true;
        }
        return false;
    }

    public List<DataType> getDataTypes()
    {
        return this.dataTypes;
    }

    public long getEndTimeMillis()
    {
        return this.endTimeMillis;
    }

    public IBinder getBinder()
    {
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public List<DataSource> getDataSources()
    {
        return this.dataSources;
    }

    public List<Session> getSessions()
    {
        return this.sessions;
    }

    public boolean deletesAllData()
    {
        return this.deleteAllData;
    }

    public boolean deletesAllSessions()
    {
        return this.deleteAllSessions;
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        // Anything that is not a DataDeleteRequest, including null, fails instanceof and gives
        // false.
        if (!(other instanceof DataDeleteRequest)) {
            return false;
        }
        return fieldsEqual((DataDeleteRequest)other);
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public int hashCode()
    {
        // Hashing only the two times keeps equal requests on equal hashes. For example, two
        // requests for 0 to 1000 ms that differ only in data types share a hash but are not equal.
        return Objects.hashCode(new Object[] { Long.valueOf(this.startTimeMillis), Long.valueOf(this.endTimeMillis) });
    }

    public String toString()
    {
        // The callback and version code are left out of the text; every other field is printed.
        return Objects.toStringHelper(this).add("startTimeMillis", this.startTimeMillis).add("endTimeMillis", this.endTimeMillis).add("dataSources", this.dataSources).add("dateTypes", this.dataTypes).add("sessions", this.sessions).add("deleteAllData", this.deleteAllData).add("deleteAllSessions", this.deleteAllSessions).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataDeleteRequestCreator.writeToParcel(this, parcel, flags);
    }

    public long getStartTimeMillis()
    {
        return this.startTimeMillis;
    }
}
