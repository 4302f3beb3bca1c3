/*
 * Describes a session query as a Parcelable. It holds a session name and id, a start and end time,
 * the data types and sources to return, flags for sessions from all apps and for server use, a
 * list of excluded packages, and a callback. The constructor stores each value as passed and wraps
 * the callback binder in a SessionReadCallback. Equality checks all nine query fields, while
 * hashing uses only the name, id and both time bounds. Since those four are a subset of what
 * equals checks, equal requests still hash alike.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.SessionReadCallback;

import java.util.List;

public class SessionReadRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionReadRequest> CREATOR = new SessionReadRequestCreator();
    private final List<DataType> dataTypes;
    private final List<DataSource> dataSources;
    private final boolean useServer;
    private final List<String> excludedPackages;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final SessionReadCallback callback;
    private final String sessionName;
    private final String sessionId;
    private final int versionCode;
    /**
     * This is the only non-final field, but nothing in this class changes it after construction.
     */
    private boolean sessionsFromAllApps;

    /**
     * No value is checked or copied: the three lists stay the caller's own instances, so later
     * changes made by the caller show in the getters, equality and parcelling. No ordering between
     * startTimeMillis and endTimeMillis is enforced here.
     */
    SessionReadRequest(int versionCode, String sessionName, String sessionId, long startTimeMillis, long endTimeMillis, List<DataType> dataTypes, List<DataSource> dataSources, boolean sessionsFromAllApps, boolean useServer, List<String> excludedPackages, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.sessionName = sessionName;
        this.sessionId = sessionId;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.dataTypes = dataTypes;
        this.dataSources = dataSources;
        this.sessionsFromAllApps = sessionsFromAllApps;
        this.useServer = useServer;
        this.excludedPackages = excludedPackages;
        // The callback is wrapped as a SessionReadCallback rather than a StatusCallback.
        // getBinder() returns its binder, or null when no interface is held.
        this.callback = SessionReadCallback.Stub.asInterface(callbackBinder);
    }

    /**
     * The excluded-package list is compared with equals on this object's own value. It must
     * therefore be non-null on the receiver, or a NullPointerException is thrown. The other
     * fields go through Objects.equal.
     */
    private boolean fieldsEqual(SessionReadRequest request) {
        return Objects.equal(this.sessionName, request.sessionName) && Objects.equal(this.sessionId, request.sessionId) && this.startTimeMillis == request.startTimeMillis && this.endTimeMillis == request.endTimeMillis && Objects.equal(this.dataTypes, request.dataTypes) && Objects.equal(this.dataSources, request.dataSources) && this.sessionsFromAllApps == request.sessionsFromAllApps && this.excludedPackages.equals(request.excludedPackages) && this.useServer == request.useServer;
    }

    public List<DataType> getDataTypes() {
        return this.dataTypes;
    }

    public long getEndTimeMillis() {
        return this.endTimeMillis;
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public List<DataSource> getDataSources() {
        return this.dataSources;
    }

    public boolean usesServer() {
        return this.useServer;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public List<String> getExcludedPackages() {
        return this.excludedPackages;
    }

    public boolean includesSessionsFromAllApps() {
        return this.sessionsFromAllApps;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SessionReadRequest) {
            object = (SessionReadRequest)object;
            result = this.fieldsEqual((SessionReadRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        // Requests that differ only in types, sources, flags or excluded packages get the same
        // hash but still compare unequal, which the hashCode contract allows.
        return Objects.hashCode(this.sessionName, this.sessionId, this.startTimeMillis, this.endTimeMillis);
    }

    @Override
    public String toString() {
        // All nine query fields are printed, in the same order that fieldsEqual checks them. The
        // callback is left out.
        return Objects.toStringHelper(this).add("sessionName", this.sessionName).add("sessionId", this.sessionId).add("startTimeMillis", this.startTimeMillis).add("endTimeMillis", this.endTimeMillis).add("dataTypes", this.dataTypes).add("dataSources", this.dataSources).add("sessionsFromAllApps", this.sessionsFromAllApps).add("excludedPackages", this.excludedPackages).add("useServer", this.useServer).toString();
    }

    /**
     * Returns the start bound. getEndTimeMillis() returns the end bound.
     */
    public long getStartTimeMillis() {
        return this.startTimeMillis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionReadRequestCreator.writeToParcel(this, parcel, flags);
    }
}
