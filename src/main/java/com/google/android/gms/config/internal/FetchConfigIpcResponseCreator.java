/*
 * Converts FetchConfigIpcResponse to and from a Parcel. writeResponse emits version, status,
 * DataHolder and timestamp as ids 1 to 4 inside an object header. readResponse loops until the
 * header's end, assigning fields by id and skipping unknown ones, so order does not matter. It
 * then requires the position to equal end. The Parcelable.Creator overrides delegate to
 * readResponse and newResponseArray.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FetchConfigIpcResponseCreator implements Parcelable.Creator {
    static void writeResponse(FetchConfigIpcResponse obj, Parcel dest, int flags) {
        // The ids written here must stay in step with the cases in readResponse.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.getVersionCode());
        SafeParcelWriter.writeInt(dest, 2, obj.getStatusCode());
        SafeParcelWriter.writeParcelable(dest, 3, obj.getDataHolder(), flags, false);
        SafeParcelWriter.writeLong(dest, 4, obj.getTimestamp());
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public FetchConfigIpcResponse readResponse(Parcel in) {
        int version = 0;
        long timestamp = 0;
        int status = 0;
        // The end of this object is fixed before any field is read; every field read must finish
        // at or before it.
        int end = SafeParcelReader.validateObjectHeader(in);
        DataHolder dataHolder = null;
        while (in.dataPosition() < end) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    version = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 2:
                    status = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 3:
                    // The nested DataHolder is rebuilt through its own CREATOR.
                    dataHolder = SafeParcelReader.createParcelable(in, fieldId, DataHolder.CREATOR);
                    break;
                case 4:
                    timestamp = SafeParcelReader.readLong(in, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldId);
                    break;
            }
        }
        // Overrunning end throws; for example, end=256 gives "Overread allowed size end=256".
        if (in.dataPosition() == end) {
            return new FetchConfigIpcResponse(version, status, dataHolder, timestamp);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    public FetchConfigIpcResponse[] newResponseArray(int size) {
        return new FetchConfigIpcResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }
}
