/*
 * Holds a query result event as four immutable fields and serializes it through
 * QueryResultEventParcelableCreator. That class writes the fields as numbers 1 to 4 and rebuilds
 * the object through this package-private constructor. Fields missing from a parcel arrive as
 * null, false or 0.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * An event carrying the results of a query, whether the result set changed, and its status.
 */
public class QueryResultEventParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<QueryResultEventParcelable> CREATOR = new QueryResultEventParcelableCreator();
    final int versionCode;
    final DataHolder dataHolder;
    final boolean statusChanged;
    final int status;

    QueryResultEventParcelable(int versionCode, DataHolder dataHolder, boolean statusChanged, int status) {
        this.versionCode = versionCode;
        this.dataHolder = dataHolder;
        this.statusChanged = statusChanged;
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // flags is passed on only to the nested DataHolder write (field 2).
        QueryResultEventParcelableCreator.writeToParcel(this, parcel, flags);
    }
}
