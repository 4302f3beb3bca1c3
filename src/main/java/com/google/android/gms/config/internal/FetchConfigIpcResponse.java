/*
 * Carries the result of a config fetch back across processes as an immutable value: a status code,
 * a DataHolder, a timestamp and a version code. FetchConfigIpcResponseCreator writes these as
 * fields 1 to 4 and rebuilds them through CREATOR.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class FetchConfigIpcResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FetchConfigIpcResponse> CREATOR = new FetchConfigIpcResponseCreator();
    private final int versionCode;
    private final int statusCode;
    private final DataHolder dataHolder;
    private final long timestamp;

    /**
     * When read from a parcel without field 3, dataHolder is null, and missing numeric fields read
     * as 0, so callers of getDataHolder should allow for null.
     */
    FetchConfigIpcResponse(int versionCode, int statusCode, DataHolder dataHolder, long timestamp) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.dataHolder = dataHolder;
        this.timestamp = timestamp;
    }

    public DataHolder getDataHolder() {
        return this.dataHolder;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        FetchConfigIpcResponseCreator.writeResponse(this, out, flags);
    }
}
