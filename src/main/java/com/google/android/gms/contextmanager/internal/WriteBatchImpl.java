/*
 * Carries a batch of ContextData writes as a parcelable value, with a replace flag and a list of
 * entries; writing is handed to WriteBatchImplCreator.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.contextmanager.ContextData;

import java.util.ArrayList;

public class WriteBatchImpl extends AbstractSafeParcelable {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        WriteBatchImplCreator.writeToParcel(this, parcel, flags);
    }

    public static final Parcelable.Creator<WriteBatchImpl> CREATOR = new WriteBatchImplCreator();

    public final boolean replace;

    /**
     * Not final and not set by the public constructors, so it stays null until assigned.
     */
    public ArrayList<ContextData> contextData;

    /**
     * New batches always start at version 1.
     */
    public WriteBatchImpl(boolean replace) {
        this.versionCode = 1;
        this.replace = replace;
    }

    public WriteBatchImpl() {
        this(false);
    }

    /**
     * Sets every field from the given values, the list included.
     */
    WriteBatchImpl(int versionCode, boolean replace, ArrayList<ContextData> contextData) {
        this.versionCode = versionCode;
        this.replace = replace;
        this.contextData = contextData;
    }

    public final int versionCode;
}
