/*
 * Pairs a DriveId with a MetadataBundle and a version code as a parcelable value.
 * UpdateMetadataRequestCreator writes these three fields and, as CREATOR, builds the object again
 * from a Parcel.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public class UpdateMetadataRequest extends AbstractSafeParcelable {
    public static final Creator<UpdateMetadataRequest> CREATOR;
    final DriveId driveId;
    final MetadataBundle metadata;
    final int versionCode;

    static {
        CREATOR = new UpdateMetadataRequestCreator();
    }

    /**
     * Stores the bundle reference as passed, with no copy, so the caller and this request share
     * one MetadataBundle.
     */
    UpdateMetadataRequest(int versionCode, DriveId driveId, MetadataBundle metadata) {
        this.versionCode = versionCode;
        this.driveId = driveId;
        this.metadata = metadata;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        UpdateMetadataRequestCreator.writeToParcel(this, dest, flags);
    }
}
