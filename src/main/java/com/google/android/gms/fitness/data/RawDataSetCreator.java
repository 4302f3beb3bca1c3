/*
 * Converts a RawDataSet to and from a Parcel in the SafeParcel layout. writeToParcel stores the
 * version code, data source and data type indexes, a typed list of RawDataPoint and a
 * serverHasMoreData flag as fields 1 to 5 under one object header. createFromParcel reads those
 * fields by id until the header's end and rebuilds the point list through RawDataPoint.CREATOR.
 * Each point is itself a bounded SafeParcel object nested inside field 4.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.ListIndex;

import java.util.List;

/**
 * RawDataSet's Creator. Field ids follow the constructor: 1 versionCode, 2 dataSourceIndex, 3 dataTypeIndex, 4
 * dataPoints, 5 serverHasMoreData.
 */
public class RawDataSetCreator implements Parcelable.Creator<RawDataSet> {
    static void writeToParcel(RawDataSet value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.versionCode);
        // The two indexes are plain ints in fields 2 and 3. Because they share a type, swapping
        // the ids on one side would go undetected.
        SafeParcelWriter.writeInt(parcel, 2, value.dataSourceIndex);
        SafeParcelWriter.writeInt(parcel, 3, value.dataTypeIndex);
        // The typed list writes each RawDataPoint without a class name. Because of the false
        // argument, a null list is left out.
        SafeParcelWriter.writeTypedList(parcel, 4, value.dataPoints, false);
        SafeParcelWriter.writeBoolean(parcel, 5, value.serverHasMoreData);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public RawDataSet createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int dataSourceIndex = 0;
        int dataTypeIndex = 0;
        // dataPoints stays null when field 4 is absent. For example, a parcel with fields 1, 2, 3
        // and 5 yields a data set whose point list is null, not empty.
        List<RawDataPoint> dataPoints = null;
        boolean serverHasMoreData = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataSourceIndex = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    dataTypeIndex = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    // Every element is read through RawDataPoint.CREATOR. Each point stops at its
                    // own end, and this loop then continues with the next field of the data set.
                    dataPoints = SafeParcelReader.createTypedList(parcel, header, RawDataPoint.CREATOR);
                    break;
                case 5:
                    serverHasMoreData = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // An id this reader does not know is skipped by its stored size.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This catches a data set whose field sizes overrun its declared length.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new RawDataSet(versionCode, dataSourceIndex, dataTypeIndex, dataPoints, serverHasMoreData);
    }

    @Override
    public RawDataSet[] newArray(int size) {
        return new RawDataSet[size];
    }
}
