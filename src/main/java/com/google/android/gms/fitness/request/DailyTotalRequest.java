/*
 * Request that can be written to a Parcel, for a daily total of one data type. It also holds a
 * flag and a callback passed in as an IBinder. The binder is wrapped as a DailyTotalCallback on
 * construction and unwrapped again by getBinder. DailyTotalRequestCreator writes the parcel, and
 * isDailyTotalEnabled exposes the flag.
 */
package com.google.android.gms.fitness.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.DailyTotalCallback;

public class DailyTotalRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DailyTotalRequest> CREATOR = new DailyTotalRequestCreator();
    private final DailyTotalCallback callback;
    private DataType dataType;
    private final boolean dailyTotalEnabled;
    private final int versionCode;

    DailyTotalRequest(int versionCode, IBinder binder, DataType dataType, boolean dailyTotalEnabled)
    {
        this.versionCode = versionCode;
        // The wrapped callback is kept in place of the binder, and getBinder below turns it back
        // into a binder.
        this.callback = DailyTotalCallback.Stub.asInterface(binder);
        this.dataType = dataType;
        this.dailyTotalEnabled = dailyTotalEnabled;
    }

    public DataType getDataType()
    {
        return this.dataType;
    }

    public IBinder getBinder()
    {
        // A missing callback yields null rather than a call on a null reference.
        return this.callback == null ? null : this.callback.asBinder();
    }

    public boolean isDailyTotalEnabled()
    {
        return this.dailyTotalEnabled;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public String toString()
    {
        Object typeName;
        // A null data type prints as the text null, so getShortName is never called on null; a
        // request without a type shows as DailyTotalRequest{null}.
        if (this.dataType == null) {
            typeName = "null";
        } else {
            typeName = this.dataType.getShortName();
        }
        return String.format("DailyTotalRequest{%s}", new Object[] { typeName });
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        DailyTotalRequestCreator.writeToParcel(this, parcel, flags);
    }
}
