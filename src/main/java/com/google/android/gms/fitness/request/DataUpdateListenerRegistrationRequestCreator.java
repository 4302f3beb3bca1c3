/*
 * Flattens a DataUpdateListenerRegistrationRequest into a safe-parcel object and restores it.
 * writeToParcel nests the data source, data type and pending intent as Parcelables under ids 2 to
 * 4, passing its flags on to each, and adds the version and binder. createFromParcel reads each
 * header, rebuilds nested objects with the matching CREATOR and passes the five values to the
 * constructor. The CREATOR chosen for each id must match the type the writer put under that id.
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
import com.google.android.gms.internal.StatusCallback;

/**
 * DataUpdateListenerRegistrationRequest's Creator. Field ids follow the constructor: 1 versionCode, 2
 * dataSource, 3 dataType, 4 pendingIntent, 5 service.
 */
public class DataUpdateListenerRegistrationRequestCreator implements Parcelable.Creator<DataUpdateListenerRegistrationRequest> {
    static void writeToParcel(DataUpdateListenerRegistrationRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // The caller's flags are forwarded so each nested Parcelable is written under the same
        // write flags as the outer call.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getDataSource(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getDataType(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, value.getPendingIntent(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataUpdateListenerRegistrationRequest createFromParcel(Parcel parcel) {
        // Each nested value starts null and stays null when its id is absent, so the constructor
        // can receive null for any of dataSource, dataType or pendingIntent.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataSource dataSource = null;
        DataType dataType = null;
        PendingIntent pendingIntent = null;
        IBinder service = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each nested object is rebuilt by the CREATOR of the type written under the
                    // same id in writeToParcel.
                    dataSource = SafeParcelReader.createParcelable(parcel, header, DataSource.CREATOR);
                    break;
                case 3:
                    dataType = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DataUpdateListenerRegistrationRequest(versionCode, dataSource, dataType, pendingIntent, service);
    }

    @Override
    public DataUpdateListenerRegistrationRequest[] newArray(int size) {
        return new DataUpdateListenerRegistrationRequest[size];
    }
}
