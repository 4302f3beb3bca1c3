/*
 * Writes a SnapshotEntity as one safe-parcel record holding the metadata (id 1), the contents (id
 * 3) and the version code (id 1000), and reads such a record back. Nested values are not
 * flattened: writeParcelable has each one write itself inside this record, and the reader rebuilds
 * it with that class's CREATOR, so the inner layouts belong to the metadata and contents classes.
 * createFromParcel and newArray forward to the typed readFromParcel and createArray.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SnapshotEntityCreator implements Parcelable.Creator
{
    static void writeToParcel(SnapshotEntity snapshot, Parcel parcel, int flags)
    {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, snapshot.getMetadata(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, snapshot.getContents(), flags, false);
        // The version code is written last but read by id, so its place in the record does not
        // matter to readFromParcel.
        SafeParcelWriter.writeInt(parcel, 1000, snapshot.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }
    
    public SnapshotEntity readFromParcel(Parcel parcel)
    {
        SnapshotMetadataEntity metadata = null;
        int versionCode = 0;
        SnapshotContentsEntity contents = null;
        // end is the absolute offset just past this record, so the loop stops before any bytes
        // that follow it in the parcel.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1:
                    metadata = SafeParcelReader.createParcelable(parcel, header, SnapshotMetadataEntity.CREATOR);
                    break;
                case 3:
                    // Contents are rebuilt with SnapshotContentsEntity.CREATOR, so this relies on
                    // the reader and writer in SnapshotContentsEntityCreator using the same ids.
                    contents = SafeParcelReader.createParcelable(parcel, header, SnapshotContentsEntity.CREATOR);
                    break;
                // An id this reader has no case for is skipped using the size in its header, so
                // the following fields still line up.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // If the last field overran end, the record is rejected with a ParseException rather than
        // returning a partly read snapshot.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Fields absent from the record arrive as null metadata, null contents or version code 0.
        return new SnapshotEntity(versionCode, metadata, contents);
    }
    
    public SnapshotEntity[] createArray(int size)
    {
        return new SnapshotEntity[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
