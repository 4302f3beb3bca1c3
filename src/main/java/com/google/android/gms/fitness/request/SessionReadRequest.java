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

/**
 * Query for sessions between two millisecond times. It can be narrowed by session name or id, data
 * types and data sources, and can exclude packages.
 */
public class SessionReadRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionReadRequest> CREATOR = new SessionReadRequestCreator();
    private final List<DataType> dataTypes;
    private final List<DataSource> dataSources;
    private final boolean aHZ;
    private final List<String> aIN;
    private final long startTimeMillis;
    private final long endTimeMillis;
    private final SessionReadCallback callback;
    private final String aIL;
    private final String arm;
    private final int versionCode;
    private boolean aIM;

    SessionReadRequest(int versionCode, String sessionName, String sessionId, long startTimeMillis, long endTimeMillis, List<DataType> dataTypes, List<DataSource> dataSources, boolean sessionsFromAllApps, boolean useServer, List<String> excludedPackages, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.aIL = sessionName;
        this.arm = sessionId;
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.dataTypes = dataTypes;
        this.dataSources = dataSources;
        this.aIM = sessionsFromAllApps;
        this.aHZ = useServer;
        this.aIN = excludedPackages;
        this.callback = SessionReadCallback.Stub.asInterface(callbackBinder);
    }

    /**
     * The excluded-package list is compared with equals on this object's own value. It must
     * therefore be non-null on the receiver, or a NullPointerException is thrown. The other
     * fields go through ah.equal.
     */
    private boolean a(SessionReadRequest request) {
        return Objects.equal(this.aIL, request.aIL) && Objects.equal(this.arm, request.arm) && this.startTimeMillis == request.startTimeMillis && this.endTimeMillis == request.endTimeMillis && Objects.equal(this.dataTypes, request.dataTypes) && Objects.equal(this.dataSources, request.dataSources) && this.aIM == request.aIM && this.aIN.equals(request.aIN) && this.aHZ == request.aHZ;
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

    public boolean HX() {
        return this.aHZ;
    }

    public String Ip() {
        return this.aIL;
    }

    public List<String> Iq() {
        return this.aIN;
    }

    public boolean Ir() {
        return this.aIM;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SessionReadRequest) {
            object = (SessionReadRequest)object;
            result = this.a((SessionReadRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    public String getSessionId() {
        return this.arm;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        // Only name, id and the two times are hashed. That is a subset of the fields equals
        // checks, so equal requests always hash alike. Requests that differ only in types, sources
        // or flags share a hash.
        return Objects.hashCode(this.aIL, this.arm, this.startTimeMillis, this.endTimeMillis);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("sessionName", this.aIL).add("sessionId", this.arm).add("startTimeMillis", this.startTimeMillis).add("endTimeMillis", this.endTimeMillis).add("dataTypes", this.dataTypes).add("dataSources", this.dataSources).add("sessionsFromAllApps", this.aIM).add("excludedPackages", this.aIN).add("useServer", this.aHZ).toString();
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
