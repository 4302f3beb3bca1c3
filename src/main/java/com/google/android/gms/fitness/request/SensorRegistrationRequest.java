package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.DataSourceListener;
import com.google.android.gms.internal.StatusCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.ClientIdentity;

import java.util.Collections;
import java.util.List;

/**
 * Parcelable request to register for sensor data from a data source or type, delivered to a
 * listener binder or a pending intent. Parcelling goes through b.a.
 */
public class SensorRegistrationRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SensorRegistrationRequest> CREATOR = new SensorRegistrationRequestCreator();
    int aIB;
    int aIC;
    private final StatusCallback callback;
    private final int versionCode;
    private DataSource dataSource;
    private DataType dataType;
    private DataSourceListener aIA;
    private final long aHC;
    private final long aIE;
    private final long aID;
    private final List<LocationRequest> aIF;
    private final PendingIntent pendingIntent;
    private final int aHD;
    private final List<ClientIdentity> aIH;
    private final long aIG;

    SensorRegistrationRequest(int versionCode, DataSource dataSource, DataType dataType, IBinder listenerBinder, int intervalFallback, int latencyFallback, long interval, long latency, PendingIntent pendingIntent, long fastestInterval, int accuracyMode, List<LocationRequest> locationRequests, long maxDeliveryLatency, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.dataSource = dataSource;
        this.dataType = dataType;
        // A null listener binder leaves aIA null, and In() then returns null instead of throwing.
        this.aIA = listenerBinder == null ? null : DataSourceListener.Stub.asInterface(listenerBinder);
        // A zero long value falls back to the int value.
        this.aHC = interval == 0L ? (long)intervalFallback : interval;
        this.aIE = fastestInterval;
        // The same fallback as for the interval: latency 0 with latencyFallback 5 stores 5, while
        // latency 7 keeps 7. fastestInterval has no fallback and is stored as given.
        this.aID = latency == 0L ? (long)latencyFallback : latency;
        this.aIF = locationRequests;
        this.pendingIntent = pendingIntent;
        this.aHD = accuracyMode;
        // This list starts empty whatever the caller passes, because the constructor takes no
        // argument for it.
        this.aIH = Collections.emptyList();
        this.aIG = maxDeliveryLatency;
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    /**
     * Equality covers source, type, interval, fastest interval, latency, accuracy mode and
     * location requests. The listener, pending intent, callback and max delivery latency do not
     * take part.
     */
    private boolean a(SensorRegistrationRequest request) {
        return Objects.equal(this.dataSource, request.dataSource) && Objects.equal(this.dataType, request.dataType) && this.aHC == request.aHC && this.aIE == request.aIE && this.aID == request.aID && this.aHD == request.aHD && Objects.equal(this.aIF, request.aIF);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public int HE() {
        return this.aHD;
    }

    public long HF() {
        return this.aHC;
    }

    public IBinder getBinder() {
        // Returns null when there is no callback wrapper.
        return this.callback == null ? null : this.callback.asBinder();
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public long Ij() {
        return this.aIE;
    }

    public long Ik() {
        return this.aID;
    }

    public List<LocationRequest> Il() {
        return this.aIF;
    }

    public long Im() {
        return this.aIG;
    }

    IBinder In() {
        return this.aIA == null ? null : this.aIA.asBinder();
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SensorRegistrationRequest) {
            object = (SensorRegistrationRequest)object;
            result = this.a((SensorRegistrationRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        Object[] fields = new Object[]{this.dataSource, this.dataType, this.aHC, this.aIE, this.aID, this.aHD, this.aIF};
        return Objects.hashCode(fields);
    }

    @Override
    public String toString() {
        // The type is printed before the source, in the order the format string expects.
        Object[] args = new Object[]{this.dataType, this.dataSource, this.aHC, this.aIE, this.aID};
        return String.format("SensorRegistrationRequest{type %s source %s interval %s fastest %s latency %s}", args);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SensorRegistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
