/*
 * Request that can be written to a Parcel, to create a data type from a name and a list of Field
 * definitions, with a DataTypeCallback passed as an IBinder. The constructor wraps the fields in a
 * read-only view and the binder as a callback, and getBinder hands the binder back. equals and
 * hashCode both depend only on the name and fields, so the callback and version code never affect
 * equality.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.internal.DataTypeCallback;

import java.util.Collections;
import java.util.List;

public class DataTypeCreateRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DataTypeCreateRequest> CREATOR = new DataTypeCreateRequestCreator();
    private final DataTypeCallback callback;
    private final List<Field> fields;
    private final String mName;
    private final int versionCode;

    DataTypeCreateRequest(int versionCode, String name, List<Field> fields, IBinder binder)
    {
        this.versionCode = versionCode;
        this.mName = name;
        // Collections.unmodifiableList rejects a null list with NullPointerException. getFields
        // returns this read-only view, so callers cannot add or remove fields through it.
        this.fields = Collections.unmodifiableList(fields);
        this.callback = DataTypeCallback.Stub.asInterface(binder);
    }

    private boolean fieldsEqual(DataTypeCreateRequest other)
    {
        // Both the name and the field list must match. List equality depends on order, so the same
        // name with the same fields in a different order is a different request.
        return (Objects.equal(this.mName, other.mName)) && (Objects.equal(this.fields, other.fields));
    }

    public IBinder getBinder()
    {
        // With no callback, null is returned instead of calling asBinder on null.
        if (this.callback == null) {
            return null;
        }
        return this.callback.asBinder();
    }

    public List<Field> getFields()
    {
        return this.fields;
    }

    public boolean equals(Object other)
    {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DataTypeCreateRequest)) {
            return false;
        }
        return fieldsEqual((DataTypeCreateRequest)other);
    }

    public String getName()
    {
        return this.mName;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public int hashCode()
    {
        // Hashes exactly the two fields that fieldsEqual compares, so equal requests get equal
        // hashes.
        return Objects.hashCode(new Object[] { this.mName, this.fields });
    }

    public String toString()
    {
        // Only the name and fields are printed; the callback and version code are left out.
        return Objects.toStringHelper(this).add("name", this.mName).add("fields", this.fields).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DataTypeCreateRequestCreator.writeToParcel(this, parcel, flags);
    }
}
