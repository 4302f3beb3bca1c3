/*
 * Reads and writes ListSubscriptionsRequest as a tagged-field parcel: version code as field 1, the
 * DataType as nested Parcelable field 2 and the callback binder as field 3. createFromParcel
 * gathers them in locals and hands all three to the constructor once the object's end is reached.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.ListSubscriptionsCallback;

/**
 * ListSubscriptionsRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 type, 3 service.
 */
public class ListSubscriptionsRequestCreator implements Parcelable.Creator<ListSubscriptionsRequest> {
    static void writeToParcel(ListSubscriptionsRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        // The caller's flags are forwarded only to the nested DataType write, since it is the one
        // Parcelable field here.
        SafeParcelWriter.writeParcelable(parcel, 2, value.getDataType(), flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, value.getBinder(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public ListSubscriptionsRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DataType type = null;
        IBinder service = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The DataType is rebuilt through its own CREATOR, so its inner layout is
                    // defined by DataType and not by this class.
                    type = SafeParcelReader.createParcelable(parcel, header, DataType.CREATOR);
                    break;
                case 3:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    // Ids not handled above, such as a field 4, are skipped so the remaining
                    // fields still parse.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new ListSubscriptionsRequest(versionCode, type, service);
    }

    @Override
    public ListSubscriptionsRequest[] newArray(int size) {
        return new ListSubscriptionsRequest[size];
    }
}
