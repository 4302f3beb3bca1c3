/*
 * Holds a resource DriveId, a list of parent DriveIds and a version code as a parcelable value.
 * SetResourceParentsRequestCreator does the writing and also serves as CREATOR for reading.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;

import java.util.List;

public class SetResourceParentsRequest extends AbstractSafeParcelable {
    public static final Creator<SetResourceParentsRequest> CREATOR;
    final DriveId resourceId;
    final List<DriveId> parentIds;
    final int versionCode;

    static {
        CREATOR = new SetResourceParentsRequestCreator();
    }

    /**
     * The list reference is stored as given, so later changes the caller makes to that list show
     * through this request.
     */
    SetResourceParentsRequest(int versionCode, DriveId resourceId, List<DriveId> parentIds) {
        this.versionCode = versionCode;
        this.resourceId = resourceId;
        this.parentIds = parentIds;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        SetResourceParentsRequestCreator.writeToParcel(this, dest, flags);
    }
}
