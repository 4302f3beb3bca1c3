/*
 * Carries one data source and a version code in an object that can be written to a Parcel.
 * FitnessUnregistrationRequestCreator handles serialization, and its readFromParcel calls the
 * package-private constructor. Both fields are final and set only there.
 */
package com.google.android.gms.fitness.internal.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

public class FitnessUnregistrationRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<FitnessUnregistrationRequest> CREATOR = new FitnessUnregistrationRequestCreator();
    private final DataSource dataSource;
    private final int versionCode;

    /**
     * Package-private so that instances are built only by code in this package, such as the
     * creator.
     */
    FitnessUnregistrationRequest(int versionCode, DataSource dataSource)
    {
        this.versionCode = versionCode;
        this.dataSource = dataSource;
    }

    public DataSource getDataSource()
    {
        return this.dataSource;
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public String toString()
    {
        // Log output carries the label ApplicationUnregistrationRequest rather than this class
        // name, and shows only the data source, through its own toString.
        return String.format("ApplicationUnregistrationRequest{%s}", new Object[] {this.dataSource});
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        FitnessUnregistrationRequestCreator.writeToParcel(this, parcel, flags);
    }
}
