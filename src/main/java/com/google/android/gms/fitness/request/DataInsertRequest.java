/*
 * Request that can be written to a Parcel, to insert one DataSet. It also holds a realtime flag
 * and a StatusCallback passed as an IBinder. The binder is wrapped on construction and unwrapped
 * by getBinder, and DataInsertRequestCreator writes the parcel. Equality and hashing depend on the
 * data set alone, so two requests with the same data set are equal whatever their flag or
 * callback.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.internal.StatusCallback;

public class DataInsertRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataInsertRequest> CREATOR = new DataInsertRequestCreator();
    private final StatusCallback callback;
    private final DataSet dataSet;
    private final boolean realtimeRequested;
    private final int versionCode;

    DataInsertRequest(int versionCode, DataSet dataSet, IBinder binder, boolean realtimeRequested)
    {
        this.versionCode = versionCode;
        this.dataSet = dataSet;
        // The wrapped callback is stored in place of the binder, and getBinder converts it back.
        this.callback = StatusCallback.Stub.asInterface(binder);
        this.realtimeRequested = realtimeRequested;
    }

    private boolean fieldsEqual(DataInsertRequest other)
    {
        // Only the data set decides equality; the realtime flag, the callback and the version code
        // are ignored.
        return Objects.equal(this.dataSet, other.dataSet);
    }

    public DataSet getDataSet()
    {
        return this.dataSet;
    }

    public IBinder getBinder()
    {
        // With no callback, null is returned instead of calling asBinder on a null reference.
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public boolean isRealtimeRequested()
    {
        return this.realtimeRequested;
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataInsertRequest)) {
            return false;
        }
        return fieldsEqual((DataInsertRequest)other);
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public int hashCode()
    {
        // Hashing the same single field that fieldsEqual compares keeps equal requests on equal
        // hashes.
        return Objects.hashCode(new Object[] { this.dataSet });
    }

    public String toString()
    {
        // Only the data set is printed; the flag and callback do not appear.
        return Objects.toStringHelper(this).add("dataSet", this.dataSet).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataInsertRequestCreator.writeToParcel(this, parcel, flags);
    }
}
