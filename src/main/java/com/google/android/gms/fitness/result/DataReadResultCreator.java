/*
 * Serializes DataReadResult into a SafeParcel object of seven fields and rebuilds it. Alongside
 * the raw data sets and buckets, the object carries lists of DataSource and DataType entries, a
 * Status and an int flags field. createFromParcel reads the fields by id up to the object's end
 * and passes all seven values, in id order, to the constructor.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;

import java.util.List;

/**
 * DataReadResult's Creator. Field ids follow the constructor: 1 versionCode, 2 raw data sets, 3 status, 4 raw
 * buckets, 5 flags, 6 data sources, 7 data types. The data sets and buckets travel in raw form (getRawDataSets, getRawBuckets).
 */
public class DataReadResultCreator implements Parcelable.Creator<DataReadResult> {
    /**
     * Two different flags meet here: the method's flags parameter is the Parcel write flag,
     * forwarded only to the Status, while id 5 carries the result's own getFlags() value.
     */
    static void writeToParcel(DataReadResult value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeTypedList(parcel, 2, value.getRawDataSets(), false);
        SafeParcelWriter.writeParcelable(parcel, 3, value.getStatus(), flags, false);
        SafeParcelWriter.writeTypedList(parcel, 4, value.getRawBuckets(), false);
        SafeParcelWriter.writeInt(parcel, 5, value.getFlags());
        SafeParcelWriter.writeTypedList(parcel, 6, value.getDataSources(), false);
        SafeParcelWriter.writeTypedList(parcel, 7, value.getDataTypes(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public DataReadResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Each list stays null, not empty, when its id is absent; for example, a parcel holding
        // only ids 1 and 3 gives four null lists.
        List<RawDataSet> rawDataSets = null;
        Status status = null;
        List<RawBucket> rawBuckets = null;
        // This local holds the value of field 5 for the constructor, defaults to 0, and is
        // unrelated to Parcel write flags.
        int flags = 0;
        List<DataSource> dataSources = null;
        List<DataType> dataTypes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each typed list is rebuilt with the CREATOR of its element type, so ids 2,
                    // 4, 6 and 7 must pair with RawDataSet, RawBucket, DataSource and DataType
                    // respectively.
                    rawDataSets = SafeParcelReader.createTypedList(parcel, header, RawDataSet.CREATOR);
                    break;
                case 3:
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                    break;
                case 4:
                    rawBuckets = SafeParcelReader.createTypedList(parcel, header, RawBucket.CREATOR);
                    break;
                case 5:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    dataSources = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                    break;
                case 7:
                    dataTypes = SafeParcelReader.createTypedList(parcel, header, DataType.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Finishing past end means one of the lists or the status overran the object, so the
        // parcel is rejected.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Arguments follow field-id order from 1 to 7.
        return new DataReadResult(versionCode, rawDataSets, status, rawBuckets, flags, dataSources, dataTypes);
    }

    @Override
    public DataReadResult[] newArray(int size) {
        return new DataReadResult[size];
    }
}
