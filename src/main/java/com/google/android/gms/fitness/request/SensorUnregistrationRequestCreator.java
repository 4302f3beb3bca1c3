/*
 * Reads and writes SensorUnregistrationRequest as four tagged fields: version code, a listener
 * binder, an optional PendingIntent and a callback binder. createFromParcel accepts them in any
 * order, skips unknown ids and checks that reading ended exactly at the object's end before
 * building the request.
 */
package com.google.android.gms.fitness.request;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataSourceListener;
import com.google.android.gms.internal.StatusCallback;

/**
 * SensorUnregistrationRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 listenerBinder, 3
 * pendingIntent, 4 callbackBinder.
 */
public class SensorUnregistrationRequestCreator implements Parcelable.Creator<SensorUnregistrationRequest> {
    static void writeToParcel(SensorUnregistrationRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // Two separate binders travel here: the listener binder as field 2 and, from getBinder,
        // the callback binder as field 4; only the ids keep them apart on read.
        SafeParcelWriter.writeIBinder(parcel, 2, value.getListenerBinder(), false);
        // flags matter only for this nested PendingIntent, the single Parcelable field.
        SafeParcelWriter.writeParcelable(parcel, 3, value.getPendingIntent(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 4, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SensorUnregistrationRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // With two IBinder locals, the field id alone decides which one a binder fills, so
        // swapping ids 2 and 4 on either side would exchange listener and callback.
        IBinder listenerBinder = null;
        PendingIntent pendingIntent = null;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 4:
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
        // A request holding only a PendingIntent, for instance, arrives with both binders null and
        // version code 0.
        return new SensorUnregistrationRequest(versionCode, listenerBinder, pendingIntent, callbackBinder);
    }

    @Override
    public SensorUnregistrationRequest[] newArray(int size) {
        return new SensorUnregistrationRequest[size];
    }
}
