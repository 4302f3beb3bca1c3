/*
 * Converts a QueryResultEventParcelable to and from a Parcel as one length-prefixed object with
 * four numbered fields: version code, a DataHolder of results, a status-changed flag and a status
 * code. writeToParcel writes them between the object header calls. readFromParcel reads headers
 * until the object's end, puts each value into a local by field number, and then builds the
 * result. The Creator methods delegate to readFromParcel and createArray.
 */
package com.google.android.gms.drive.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class QueryResultEventParcelableCreator implements Parcelable.Creator {
    /**
     * The field numbers must match readFromParcel: 1 is read into versionCode, 2 into the DataHolder, 3 into
     * statusChanged and 4 into status.
     */
    static void writeToParcel(QueryResultEventParcelable queryResultEventParcelable, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, queryResultEventParcelable.versionCode);
        SafeParcelWriter.writeParcelable(parcel, 2, queryResultEventParcelable.dataHolder, flags, false);
        // The flag is written as field 3 with writeBoolean and read back with readBoolean. The two
        // must stay paired, because the reader interprets the field by its case label.
        SafeParcelWriter.writeBoolean(parcel, 3, queryResultEventParcelable.statusChanged);
        SafeParcelWriter.writeInt(parcel, 4, queryResultEventParcelable.status);
        SafeParcelWriter.finishObjectHeader(parcel, start);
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
        // end is the position right after this object, worked out from the size recorded in its
        // header.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // status is declared first but holds field 4, and it is passed last to the constructor.
        int status = 0;
        DataHolder dataHolder = null;
        // If field 3 is absent, statusChanged stays false. If field 2 is absent, the result is
        // built with a null DataHolder.
        boolean statusChanged = false;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // The DataHolder is rebuilt with its own CREATOR from the bytes that belong to
                    // field 2.
                    dataHolder = SafeParcelReader.createParcelable(parcel, header, DataHolder.CREATOR);
                    break;
                case 3:
                    statusChanged = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Any other field number is skipped by its recorded size, so fields 1 to 4 can
                    // still be read around it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reaching end exactly confirms that no field read overran the object. Otherwise a
        // ParseException reports the expected end.
        if (parcel.dataPosition() == end) {
            return new QueryResultEventParcelable(versionCode, dataHolder, statusChanged, status);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public QueryResultEventParcelable[] createArray(int size) {
        return new QueryResultEventParcelable[size];
    }
}
