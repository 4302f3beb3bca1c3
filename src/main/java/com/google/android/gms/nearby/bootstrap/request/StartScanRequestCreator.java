/*
 * Converts a StartScanRequest to and from the safe-parcel format: two binders, one byte and a
 * version, each tagged by id. readFromParcel collects those fields until the end recorded in the
 * header and builds the request from them. The Parcelable.Creator methods forward to the typed
 * readFromParcel and createArray.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class StartScanRequestCreator implements Parcelable.Creator {
    /**
     * akH goes to id 1, HN to id 2 and the byte akE to id 3. readFromParcel must use the same ids.
     */
    static void writeToParcel(StartScanRequest startScanRequest, Parcel parcel, int flags) {
        // The size written by finishObjectHeader from this start offset sets the end bound that
        // readFromParcel loops to.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeIBinder(parcel, 1, startScanRequest.akH(), false);
        SafeParcelWriter.writeIBinder(parcel, 2, startScanRequest.HN(), false);
        SafeParcelWriter.writeByte(parcel, 3, startScanRequest.akE());
        SafeParcelWriter.writeInt(parcel, 1000, startScanRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public StartScanRequest readFromParcel(Parcel parcel) {
        // Defaults for absent fields: both binders null, the byte 0 and the version 0.
        IBinder secondBinder = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder firstBinder = null;
        byte byteValue = (byte) 0;
        // Fields can arrive in any order, because each pass dispatches on the id taken from the
        // header.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 2:
                    secondBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    byteValue = SafeParcelReader.readByte(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The position must equal end exactly; overshooting means a field read beyond the object's
        // declared size.
        if (parcel.dataPosition() == end) {
            // The constructor takes the byte before the binders, so field 3 is the second argument
            // and fields 1 and 2 are the third and fourth.
            return new StartScanRequest(versionCode, byteValue, firstBinder, secondBinder);
        }
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of nulls of the given size.
     */
    public StartScanRequest[] createArray(int size) {
        return new StartScanRequest[size];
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
