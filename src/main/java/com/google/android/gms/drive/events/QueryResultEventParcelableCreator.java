package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class QueryResultEventParcelableCreator implements Parcelable.Creator {
    /**
     * The field numbers must match readFromParcel: 1 is read into versionCode, 2 into the DataHolder, 3 into
     * the flag and 4 into i.
     */
    static void writeToParcel(QueryResultEventParcelable queryResultEventParcelable, Parcel parcel, int flags) {
        int dest = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, queryResultEventParcelable.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, queryResultEventParcelable.dataHolder, flags, false);
        SafeParcelWriter.writeBoolean(parcel, 3, queryResultEventParcelable.statusChanged);
        SafeParcelWriter.writeInt(parcel, 4, queryResultEventParcelable.status);
        SafeParcelWriter.finishObjectHeader(parcel, dest);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public QueryResultEventParcelable readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // i is declared first but holds field 4, and it is passed last to the constructor.
        int i = 0;
        DataHolder dataHolder = null;
        boolean flag = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataHolder = SafeParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    break;
                case 3:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Here dataPosition is at least end. Only exact equality builds the object; any position
        // past end throws below.
        if (parcel.dataPosition() == end) {
            return new QueryResultEventParcelable(versionCode, dataHolder, flag, i);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    /**
     * Entries start as null. A negative size throws NegativeArraySizeException.
     */
    public QueryResultEventParcelable[] createArray(int size) {
        return new QueryResultEventParcelable[size];
    }
}
