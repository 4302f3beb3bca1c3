/*
 * Holds a version code and a Query, both set by the constructor. writeToParcel passes the instance
 * to QueryRequestCreator's static writer and CREATOR rebuilds it, so both sides use the same field
 * numbers.
 */
package com.google.android.gms.drive.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.query.Query;

/**
 * Asks to run a query.
 */
public class QueryRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueryRequest> CREATOR = new QueryRequestCreator();
    final int versionCode;
    final Query query;

    QueryRequest(int versionCode, Query query) {
        this.versionCode = versionCode;
        this.query = query;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        QueryRequestCreator.writeToParcel(this, parcel, flags);
    }
}
