/*
 * Holds a list of fitness data types and a version code in an object that can be written to a
 * Parcel. FitnessDataSourcesRequestCreator does the writing, and its readFromParcel rebuilds the
 * object through the package-private constructor, so both fields are set only once, at
 * construction.
 */
package com.google.android.gms.fitness.internal.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;

import java.util.Collections;
import java.util.List;

public class FitnessDataSourcesRequest
        extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<FitnessDataSourcesRequest> CREATOR = new FitnessDataSourcesRequestCreator();
    private final List<DataType> dataTypes;
    private final int versionCode;

    FitnessDataSourcesRequest(int versionCode, List<DataType> dataTypes)
    {
        this.versionCode = versionCode;
        this.dataTypes = dataTypes;
    }

    public List<DataType> getDataTypes()
    {
        // Wraps the stored list in a new read-only view on each call, so callers cannot change it
        // through the getter, though changes to the stored list still show through the view.
        return Collections.unmodifiableList(this.dataTypes);
    }

    int getVersionCode()
    {
        return this.versionCode;
    }

    public String toString()
    {
        // Only the data types are printed; the version code is left out of the text.
        return Objects.toStringHelper(this).add("dataTypes", this.dataTypes).toString();
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        FitnessDataSourcesRequestCreator.writeToParcel(this, parcel, flags);
    }
}
