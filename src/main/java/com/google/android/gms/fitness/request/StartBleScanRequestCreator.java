/*
 * Encodes StartBleScanRequest as five id-tagged SafeParcel fields and decodes it back. The request
 * carries two separate binders, at ids 3 and 5, alongside a list of DataType entries and a
 * timeout. The reader fills each local from its id and then calls the five-argument constructor.
 * Both binders are read the same way, so only their ids keep them apart.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

/**
 * StartBleScanRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 dataTypes, 3
 * scanCallbackBinder, 4 timeoutSecs, 5 callbackBinder.
 */
public class StartBleScanRequestCreator implements Parcelable.Creator<StartBleScanRequest> {
    static void writeToParcel(StartBleScanRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // The list is written element by element through DataType's parceling, and the reader
        // rebuilds it with DataType.CREATOR, so both sides must name the same element type.
        SafeParcelWriter.writeTypedList(parcel, 2, value.getDataTypes(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getScanCallbackBinder(), false);
        SafeParcelWriter.writeInt(parcel, 4, value.getTimeoutSecs());
        SafeParcelWriter.writeIBinder(parcel, 5, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public StartBleScanRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        List<DataType> dataTypes = null;
        IBinder scanCallbackBinder = null;
        // Without field 4 the timeout is 0, and without field 2 dataTypes is null rather than an
        // empty list.
        int timeoutSecs = 0;
        IBinder callbackBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 3:
                    // Id 3 fills scanCallbackBinder and id 5 fills callbackBinder. Exchanging
                    // these ids in only one of the two methods would put each binder into the
                    // other's slot.
                    scanCallbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    timeoutSecs = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A read that crosses end aborts parsing here rather than building the request from a
        // misaligned stream.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new StartBleScanRequest(versionCode, dataTypes, scanCallbackBinder, timeoutSecs, callbackBinder);
    }

    @Override
    public StartBleScanRequest[] newArray(int size) {
        return new StartBleScanRequest[size];
    }
}
