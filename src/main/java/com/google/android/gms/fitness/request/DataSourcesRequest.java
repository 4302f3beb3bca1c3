/*
 * Request that can be written to a Parcel, holding a list of data types, a list of integer source
 * types, a flag for database-only sources and a DataSourcesCallback passed as an IBinder. The
 * binder is wrapped on construction and unwrapped by getBinder, and DataSourcesRequestCreator
 * writes the parcel. Neither list is copied or wrapped, so the getters return the same list
 * objects the constructor received.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.DataSourcesCallback;

import java.util.List;

public class DataSourcesRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataSourcesRequest> CREATOR = new DataSourcesRequestCreator();
    private final DataSourcesCallback callback;
    private final List<DataType> dataTypes;
    private final boolean includeDbOnlySources;
    private final List<Integer> sourceTypes;
    private final int versionCode;

    DataSourcesRequest(int versionCode, List<DataType> dataTypes, List<Integer> sourceTypes, boolean includeDbOnlySources, IBinder binder)
    {
        this.versionCode = versionCode;
        this.dataTypes = dataTypes;
        this.sourceTypes = sourceTypes;
        this.includeDbOnlySources = includeDbOnlySources;
        // The callback interface is kept instead of the binder, and getBinder turns it back into
        // one.
        this.callback = DataSourcesCallback.Stub.asInterface(binder);
    }

    public List<DataType> getDataTypes()
    {
        return this.dataTypes;
    }

    public IBinder getBinder()
    {
        // A missing callback yields null rather than a call on a null reference.
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public List<Integer> getSourceTypes()
    {
        return this.sourceTypes;
    }

    public boolean includesDbOnlySources()
    {
        return this.includeDbOnlySources;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public String toString()
    {
        // Both lists are always printed. The flag appears only when it is true, so a false flag
        // leaves no entry in the output.
        Objects.ToStringHelper builder = Objects.toStringHelper(this).add("dataTypes", this.dataTypes).add("sourceTypes", this.sourceTypes);
        if (this.includeDbOnlySources) {
            builder.add("includeDbOnlySources", "true");
        }
        return builder.toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataSourcesRequestCreator.writeToParcel(this, parcel, flags);
    }
}
