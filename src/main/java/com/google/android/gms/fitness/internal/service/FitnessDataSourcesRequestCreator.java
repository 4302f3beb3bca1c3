/*
 * Converts FitnessDataSourcesRequest to and from the SafeParcel layout: an object header followed
 * by numbered fields, with the type list as field 1 and the version code as field 1000. Both the
 * request's writeToParcel and its CREATOR route through this class, so writing and reading are
 * kept side by side here.
 */
package com.google.android.gms.fitness.internal.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;

public class FitnessDataSourcesRequestCreator
        implements Parcelable.Creator
{
    /**
     * The field numbers written here must match the cases read in readFromParcel. Changing one side alone
     * leaves that value unread.
     */
    static void writeToParcel(FitnessDataSourcesRequest request, Parcel parcel, int flags)
    {
        // The position returned by beginObjectHeader must be handed to finishObjectHeader after
        // both fields are written, so the header spans them.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, request.getDataTypes(), false);
        SafeParcelWriter.writeInt(parcel, 1000, request.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public FitnessDataSourcesRequest readFromParcel(Parcel parcel)
    {
        // end is the parcel position where this object's fields stop, and reading must finish
        // exactly on it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field missing from the parcel keeps its default here: version 0 and a null list.
        int versionCode = 0;
        ArrayList dataTypes = null;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            // field 1 holds the data types, field 1000 the version code
            switch (SafeParcelReader.getFieldId(header))
            {
                default:
                    // Skipping unknown field ids lets a parcel that carries extra fields still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Ending anywhere other than end means a field read ran past the object's size, so parsing
        // fails instead of returning a partly read request.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new FitnessDataSourcesRequest(versionCode, dataTypes);
    }

    public FitnessDataSourcesRequest[] createArray(int size)
    {
        return new FitnessDataSourcesRequest[size];
    }

    public Object[] newArray(int size)
    {
        // The raw Creator interface requires Object[], so this hands off to the typed createArray.
        return createArray(size);
    }
}
