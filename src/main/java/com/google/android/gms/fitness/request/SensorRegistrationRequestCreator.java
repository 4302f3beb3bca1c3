/*
 * Converts SensorRegistrationRequest to and from a Parcel as fourteen tagged fields. These cover
 * the data source and type, a listener binder, timing values, an optional PendingIntent, an
 * accuracy mode, location requests and a callback binder. writeToParcel emits them in id order
 * with fields 5 and 6 always zero. createFromParcel reads whatever arrives into locals, including
 * any nonzero fallbacks a parcel carries, and passes all fourteen to the constructor in id order.
 * Fields not present keep their zero, false or null defaults.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.DataSourceListener;
import com.google.android.gms.internal.StatusCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.internal.ClientIdentity;

import java.util.Collections;
import java.util.List;

/**
 * SensorRegistrationRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 dataSource, 3
 * dataType, 4 listenerBinder, 5 intervalFallback, 6 latencyFallback, 7 interval, 8 latency, 9 pendingIntent, 10
 * fastestInterval, 11 accuracyMode, 12 locationRequests, 13 maxDeliveryLatency, 14 callbackBinder.
 */
public class SensorRegistrationRequestCreator implements Parcelable.Creator<SensorRegistrationRequest> {
    static void writeToParcel(SensorRegistrationRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // flags go to each nested Parcelable write (data source, data type, pending intent) and
        // not to the typed list of location requests.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getDataSource(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getDataType(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 4, value.getListenerBinder(), false);
        // The fallbacks (fields 5, 6) are already folded into the interval and latency (fields 7, 8).
        SafeParcelWriter.writeInt(parcel, 5, 0);
        SafeParcelWriter.writeInt(parcel, 6, 0);
        // Interval, latency, fastest interval and maximum delivery latency are written as longs,
        // so the reader must use readLong for fields 7, 8, 10 and 13 to stay in step.
        SafeParcelWriter.writeLong(parcel, 7, value.getInterval());
        SafeParcelWriter.writeLong(parcel, 8, value.getLatency());
        SafeParcelWriter.writeParcelable(parcel, 9, value.getPendingIntent(), flags, false);
        SafeParcelWriter.writeLong(parcel, 10, value.getFastestInterval());
        SafeParcelWriter.writeInt(parcel, 11, value.getAccuracyMode());
        SafeParcelWriter.writeTypedList(parcel, 12, value.getLocationRequests(), false);
        SafeParcelWriter.writeLong(parcel, 13, value.getMaxDeliveryLatency());
        // The callback binder comes from getBinder and goes last as field 14, while the listener
        // binder from getListenerBinder was written as field 4.
        SafeParcelWriter.writeIBinder(parcel, 14, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SensorRegistrationRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataSource dataSource = null;
        DataType dataType = null;
        IBinder listenerBinder = null;
        // These int locals receive fields 5 and 6; for a parcel from this writer they end up 0,
        // the same as when the fields are missing.
        int intervalFallback = 0;
        int latencyFallback = 0;
        long interval = 0;
        long latency = 0;
        PendingIntent pendingIntent = null;
        long fastestInterval = 0;
        int accuracyMode = 0;
        List<LocationRequest> locationRequests = null;
        long maxDeliveryLatency = 0;
        IBinder callbackBinder = null;
        // Ids 1 to 14 are handled; a parcel carrying only fields 1, 4 and 7, for example, yields a
        // request with that version, binder and interval and every other value at its default.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 3:
                    dataType = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 4:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    intervalFallback = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    latencyFallback = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    interval = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    latency = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    // The PendingIntent is rebuilt through the platform's PendingIntent.CREATOR,
                    // and if field 9 is absent it stays null.
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 10:
                    fastestInterval = SafeParcelReader.readLong(parcel, header);
                    break;
                case 11:
                    accuracyMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 12:
                    // Each LocationRequest element is rebuilt by its own CREATOR, and if field 12
                    // is absent the list stays null rather than empty.
                    locationRequests = SafeParcelReader.createTypedList(parcel, header, LocationRequest.CREATOR);
                    break;
                case 13:
                    maxDeliveryLatency = SafeParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Argument order must match the constructor exactly, because several neighbours share a
        // type (two ints, then longs), so a swap here would compile and mix values such as
        // interval and latency.
        return new SensorRegistrationRequest(versionCode, dataSource, dataType, listenerBinder, intervalFallback, latencyFallback, interval, latency, pendingIntent, fastestInterval, accuracyMode, locationRequests, maxDeliveryLatency, callbackBinder);
    }

    @Override
    public SensorRegistrationRequest[] newArray(int size) {
        return new SensorRegistrationRequest[size];
    }
}
