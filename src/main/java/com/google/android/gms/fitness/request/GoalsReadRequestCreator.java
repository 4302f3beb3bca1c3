/*
 * Serializes a GoalsReadRequest in the safe-parcel format and rebuilds it. writeToParcel puts the
 * version under id 1, the binder under id 2, a typed DataType list under id 3 and two integer
 * lists under ids 4 and 5. createFromParcel reads each header, fills the matching local and passes
 * all five values to the constructor. Unlike the other requests here, the binder comes second
 * rather than last, so its id is 2.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.GoalsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * GoalsReadRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 service, 3 dataTypes, 4
 * objectiveTypes, 5 activityTypes.
 */
public class GoalsReadRequestCreator implements Parcelable.Creator<GoalsReadRequest> {
    static void writeToParcel(GoalsReadRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeIBinder(parcel, 2, value.getBinder(), false);
        SafeParcelWriter.writeTypedList(parcel, 3, value.getDataTypes(), false);
        // Ids 4 and 5 both hold integer lists, so swapping them on one side only would exchange
        // objective and activity types without any parse error.
        SafeParcelWriter.writeIntegerList(parcel, 4, value.getObjectiveTypes(), false);
        SafeParcelWriter.writeIntegerList(parcel, 5, value.getActivityTypes(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public GoalsReadRequest createFromParcel(Parcel parcel) {
        // All three lists default to null, so a parcel holding only ids 1 and 2 gives a request
        // with no data, objective or activity types.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        IBinder service = null;
        List<DataType> dataTypes = null;
        List<Integer> objectiveTypes = null;
        List<Integer> activityTypes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    service = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 3:
                    // Each DataType element is rebuilt through DataType.CREATOR, the counterpart
                    // of writeTypedList under id 3.
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 4:
                    objectiveTypes = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                case 5:
                    activityTypes = SafeParcelReader.createIntegerList(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new GoalsReadRequest(versionCode, service, dataTypes, objectiveTypes, activityTypes);
    }

    @Override
    public GoalsReadRequest[] newArray(int size) {
        return new GoalsReadRequest[size];
    }
}
