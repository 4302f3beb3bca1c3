/*
 * Converts SnapshotContentsEntity objects to and from the length-prefixed field records read and
 * written by SafeParcelReader and SafeParcelWriter. The static writer and the instance reader work
 * as a pair: whatever id one uses for a value, the other must use too. Android calls
 * createFromParcel and newArray through the raw Parcelable.Creator interface, and these forward to
 * the typed readFromParcel and createArray.
 */
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.drive.Contents;

/**
 * Parcel reader for SnapshotContentsEntity. writeToParcel writes id 1 for the contents and id 1000 for the
 * version code, and readFromParcel reads the same ids.
 */
public class SnapshotContentsEntityCreator implements Parcelable.Creator
{
    static void writeToParcel(SnapshotContentsEntity snapshotContentsEntity, Parcel parcel, int flags)
    {
        // beginObjectHeader reserves the record header and returns its position, and
        // finishObjectHeader later fills in the length, so every field write must sit between the
        // two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, snapshotContentsEntity.getContents(), flags, false);
        SafeParcelWriter.writeInt(parcel, 1000, snapshotContentsEntity.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }
    
    public SnapshotContentsEntity readFromParcel(Parcel parcel)
    {
        Contents contents = null;
        int versionCode = 0;
        // validateObjectHeader consumes the record header and returns the absolute position where
        // this record ends, which bounds the loop.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end)
        {
            // Fields may arrive in any order. A repeated id overwrites the earlier value, and an
            // absent id leaves the null or 0 default. For example, a record holding only id 1000
            // with value 2 yields new SnapshotContentsEntity(2, null).
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1:
                    contents = SafeParcelReader.createParcelable(parcel, header, Contents.CREATOR);
                    break;
                // Ids not listed here are handed to SafeParcelReader.skipUnknownField instead of being rejected by the switch.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending past end means the last field's size ran beyond the record, so the read is
        // rejected instead of returning a half-parsed object.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new SnapshotContentsEntity(versionCode, contents);
    }
    
    public SnapshotContentsEntity[] createArray(int size)
    {
        return new SnapshotContentsEntity[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
