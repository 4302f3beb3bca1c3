/*
 * Reads and writes SetResourceParentsRequest as a parcel of three fields: an int version, a
 * DriveId and a typed list of DriveIds. createFromParcel loops over field headers to the object's
 * end, keeps the last value seen for each known id and skips the others. It rejects an overrun
 * with ParseException and then calls the three-argument constructor.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.DriveId;

import java.util.List;

/**
 * SetResourceParentsRequest's Creator. Field ids follow the constructor: 1 versionCode, 2 resourceId, 3
 * parentIds.
 */
public class SetResourceParentsRequestCreator implements Parcelable.Creator<SetResourceParentsRequest> {
    static void writeToParcel(SetResourceParentsRequest value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, value.resourceId, flags, false);
        // The list is written as typed parcelables, which is why the reader needs DriveId.CREATOR
        // to rebuild each element.
        SafeParcelWriter.writeTypedList(parcel, 3, value.parentIds, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public SetResourceParentsRequest createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        DriveId resourceId = null;
        // This stays null, not empty, when field 3 is missing, so the request can hold a null
        // parent list.
        List<DriveId> parentIds = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resourceId = SafeParcelReader.createParcelable(parcel, header, DriveId.CREATOR);
                    break;
                case 3:
                    parentIds = SafeParcelReader.createTypedList(parcel, header, DriveId.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop exits only once the position is at or past end, so inequality here means a
        // field read went past end.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SetResourceParentsRequest(versionCode, resourceId, parentIds);
    }

    @Override
    public SetResourceParentsRequest[] newArray(int size) {
        return new SetResourceParentsRequest[size];
    }
}
