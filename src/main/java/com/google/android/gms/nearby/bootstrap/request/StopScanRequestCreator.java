/*
 * Converts a StopScanRequest to and from the safe-parcel format. Only a binder at id 1 and a
 * version at id 1000 are written, and readFromParcel builds the request from those two, leaving
 * either at null or 0 when absent.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class StopScanRequestCreator implements Parcelable.Creator {
    /**
     * The header started here and closed by finishObjectHeader lets the reader find this object's
     * end, so both calls must bracket every field write.
     */
    static void writeToParcel(StopScanRequest stopScanRequest, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIBinder(parcel, 1, stopScanRequest.HN(), false);
        SafeParcelWriter.writeInt(parcel, 1000, stopScanRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public StopScanRequest readFromParcel(Parcel parcel) {
        IBinder binder = null;
        // end marks where this object's fields stop, and the loop below reads tagged fields only
        // up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // An exact match with end means each field was read within bounds; any overshoot throws
        // ParseException instead.
        if (parcel.dataPosition() == end) {
            return new StopScanRequest(versionCode, binder);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of the given size holding only nulls.
     */
    public StopScanRequest[] createArray(int size) {
        return new StopScanRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
