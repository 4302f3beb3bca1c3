/*
 * Holds a URL string, two string arrays and a version code as a SafeParcelable, with all parceling
 * done by UpdateTagsRequestCreator.
 */
package com.google.firebase.appindexing.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class UpdateTagsRequest extends AbstractSafeParcelable {
    /**
     * Android finds a Parcelable's creator through this static CREATOR field;
     * UpdateTagsRequestCreator rebuilds instances from a Parcel.
     */
    public static final Parcelable.Creator<UpdateTagsRequest> CREATOR = new UpdateTagsRequestCreator();
    private final String[] cqe;
    private final String[] cqf;
    private final String bAk;
    public final int versionCode;

    /**
     * The arrays are stored by reference, so later changes to them by the caller show through aos
     * and aot.
     */
    UpdateTagsRequest(int versionCode, String url, String[] addedTags, String[] removedTags) {
        this.versionCode = versionCode;
        this.bAk = url;
        this.cqe = addedTags;
        this.cqf = removedTags;
    }

    public String[] aos() {
        return this.cqe;
    }

    public String[] aot() {
        return this.cqf;
    }

    public String getUrl() {
        return this.bAk;
    }

    /**
     * Field ids are set in UpdateTagsRequestCreator.writeToParcel; CREATOR reads them back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        UpdateTagsRequestCreator.writeToParcel(this, parcel, flags);
    }
}
