/*
 * Holds the parameters of a sensor registration so they can be sent across a process boundary as a
 * Parcelable. The package-private constructor turns the raw listener and callback binders into
 * typed interfaces. It takes the interval and latency from a long value, or from an int fallback
 * when the long is zero, and stores the rest as given. Getters hand the binders back through
 * asBinder(), or return null when the wrapped interface is null. Equality and hashing use the same
 * seven fields: data source, data type, the three timing values, accuracy mode and location
 * requests. The listener, pending intent, callback and maximum delivery latency therefore never
 * affect them.
 */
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
 * listener binder or a pending intent. Parcelling goes through SensorRegistrationRequestCreator.writeToParcel.
 */
public class SensorRegistrationRequest extends AbstractSafeParcelable {

    /**
     * The Parcelable framework reads this static field to rebuild instances from a Parcel, and it
     * does so through SensorRegistrationRequestCreator.
     */
    public static final Parcelable.Creator<SensorRegistrationRequest> CREATOR = new SensorRegistrationRequestCreator();
    int aIB;
    int aIC;
    private final StatusCallback callback;
    private final int versionCode;
    private DataSource dataSource;
    private DataType dataType;
    private DataSourceListener listener;
    private final long interval;
    private final long fastestInterval;
    private final long latency;
    private final List<LocationRequest> locationRequests;
    private final PendingIntent pendingIntent;
    private final int accuracyMode;
    private final List<ClientIdentity> clientIdentities;
    private final long maxDeliveryLatency;

    /**
     * Worked example of the fallback: with interval 0L and intervalFallback 5000, the stored
     * interval is 5000. With interval 2000L the fallback is ignored and 2000 is stored.
     * fastestInterval and maxDeliveryLatency have no fallback and are stored exactly as passed.
     */
    SensorRegistrationRequest(int versionCode, DataSource dataSource, DataType dataType, IBinder listenerBinder, int intervalFallback, int latencyFallback, long interval, long latency, PendingIntent pendingIntent, long fastestInterval, int accuracyMode, List<LocationRequest> locationRequests, long maxDeliveryLatency, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.dataSource = dataSource;
        this.dataType = dataType;
        // A null listener binder leaves listener null, and getListenerBinder() then returns null instead of throwing.
        this.listener = listenerBinder == null ? null : DataSourceListener.Stub.asInterface(listenerBinder);
        // A zero long value falls back to the int value.
        this.interval = interval == 0L ? intervalFallback : interval;
        this.fastestInterval = fastestInterval;
        this.latency = latency == 0L ? latencyFallback : latency;
        this.locationRequests = locationRequests;
        this.pendingIntent = pendingIntent;
        this.accuracyMode = accuracyMode;
        // Every object built by this constructor gets an empty list here, because the constructor
        // has no parameter for client identities.
        this.clientIdentities = Collections.emptyList();
        this.maxDeliveryLatency = maxDeliveryLatency;
        // Unlike the listener, the callback binder goes to asInterface without a null check first.
        // What getBinder() returns for a null binder therefore depends on what
        // StatusCallback.Stub.asInterface yields.
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    /**
     * Objects.equal treats two nulls as equal, so two requests that both lack a data source can
     * still match. Location request lists are compared with List.equals, so the same requests in a
     * different order make the two requests unequal.
     */
    private boolean fieldsEqual(SensorRegistrationRequest request) {
        return Objects.equal(this.dataSource, request.dataSource) && Objects.equal(this.dataType, request.dataType) && this.interval == request.interval && this.fastestInterval == request.fastestInterval && this.latency == request.latency && this.accuracyMode == request.accuracyMode && Objects.equal(this.locationRequests, request.locationRequests);
    }

    public DataSource getDataSource() {
        return this.dataSource;
    }

    public DataType getDataType() {
        return this.dataType;
    }

    public int getAccuracyMode() {
        return this.accuracyMode;
    }

    public long getInterval() {
        return this.interval;
    }

    /**
     * Returns the status callback's binder. It is separate from getListenerBinder(), which returns
     * the data listener's binder.
     */
    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    public long getFastestInterval() {
        return this.fastestInterval;
    }

    public long getLatency() {
        return this.latency;
    }

    public List<LocationRequest> getLocationRequests() {
        return this.locationRequests;
    }

    public long getMaxDeliveryLatency() {
        return this.maxDeliveryLatency;
    }

    IBinder getListenerBinder() {
        return this.listener == null ? null : this.listener.asBinder();
    }

    /**
     * Identity returns true at once. Any other SensorRegistrationRequest is compared through
     * fieldsEqual. Every other object, and null, gives false, because instanceof is false for
     * null.
     */
    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (this == object) {
            return result;
        }
        if (object instanceof SensorRegistrationRequest) {
            object = (SensorRegistrationRequest)object;
            result = this.fieldsEqual((SensorRegistrationRequest)object);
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
        // The longs and the int are boxed into the array. The array holds exactly the fields that
        // fieldsEqual compares, so equal requests always hash alike.
        Object[] fields = new Object[]{this.dataSource, this.dataType, this.interval, this.fastestInterval, this.latency, this.accuracyMode, this.locationRequests};
        return Objects.hashCode(fields);
    }

    @Override
    public String toString() {
        // Only type, source and the three timing values are printed. The longs go through %s as
        // plain decimals, so an interval of 5000 prints as "interval 5000".
        Object[] args = new Object[]{this.dataType, this.dataSource, this.interval, this.fastestInterval, this.latency};
        return String.format("SensorRegistrationRequest{type %s source %s interval %s fastest %s latency %s}", args);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All field writing is delegated to the static helper in SensorRegistrationRequestCreator,
        // and flags are passed through unchanged.
        SensorRegistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
