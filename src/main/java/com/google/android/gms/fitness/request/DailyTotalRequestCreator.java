/*
 * Converts a DailyTotalRequest to and from a SafeParcel object holding a version code, an IBinder,
 * a DataType and a boolean flag under ids 1 to 4. The writer emits the fields in id order, but the
 * reader routes each one by its id, so order on the wire does not matter. The constructor receives
 * the collected values once the end offset is reached.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.DailyTotalCallback;

/**
 * DailyTotalRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 binder, 3 dataType, 4
 * dailyTotalEnabled.
 */
public class DailyTotalRequestCreator implements Parcelable.Creator<DailyTotalRequest> {
    static void writeToParcel(DailyTotalRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getDataType(), flags, false);
        // Booleans have no null form, so field 4 is always written, even when it is false.
        SafeParcelWriter.writeBoolean(parcel, 4, value.isDailyTotalEnabled());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DailyTotalRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder binder = null;
        DataType dataType = null;
        // Stays false if field 4 never arrives, which the reader cannot tell apart from an
        // explicit false.
        boolean dailyTotalEnabled = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // A missing field 2 leaves binder null, and that null is handed straight to
                    // the constructor.
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    dataType = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 4:
                    dailyTotalEnabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // An overrun past end throws instead of returning a request built from bytes that belong
        // to whatever follows in the parcel.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new DailyTotalRequest(versionCode, binder, dataType, dailyTotalEnabled);
    }

    @Override
    public DailyTotalRequest[] newArray(int size) {
        return new DailyTotalRequest[size];
    }
}
