/*
 * Writes and reads StopBleScanRequest as a SafeParcel object holding a version and two binders.
 * The writer emits ids 1 to 3 inside one object header. The reader loops over field headers until
 * the object's end, stores each binder by its id and skips other ids, then checks that it stopped
 * exactly at the end before constructing the request.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.StatusCallback;

/**
 * StopBleScanRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 scanCallbackBinder, 3
 * callbackBinder.
 */
public class StopBleScanRequestCreator implements Parcelable.Creator<StopBleScanRequest> {
    /**
     * Only an int and binders are written, so flags goes unused.
     */
    static void writeToParcel(StopBleScanRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getScanCallbackBinder(), false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public StopBleScanRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder scanCallbackBinder = null;
        IBinder callbackBinder = null;
        // Fields are matched by id inside the loop, so their order in the parcel does not matter,
        // and a missing binder stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scanCallbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Overshooting end means a field ran past its object, so the exception is thrown instead
        // of returning a request.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new StopBleScanRequest(versionCode, scanCallbackBinder, callbackBinder);
    }

    @Override
    public StopBleScanRequest[] newArray(int size) {
        return new StopBleScanRequest[size];
    }
}
