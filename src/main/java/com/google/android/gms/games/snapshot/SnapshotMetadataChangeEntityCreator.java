/*
 * Serializes a SnapshotMetadataChangeEntity, which carries a description, two Long values, a cover
 * image Uri and a BitmapTeleporter, to a safe-parcel record and rebuilds one from it. The writer
 * passes false as the last argument for each nullable value, so SafeParcelWriter leaves a null
 * value out of the record. The reader starts every such value at null, so a missing value comes
 * back as null rather than as a default. readFromParcel gathers fields by id in any order and
 * calls the package constructor once the record is exhausted.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class SnapshotMetadataChangeEntityCreator implements Parcelable.Creator
{
    static void writeToParcel(SnapshotMetadataChangeEntity snapshotMetadataChangeEntity, Parcel parcel, int flags)
    {
        // start marks the header slot that finishObjectHeader later fills with the record length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, snapshotMetadataChangeEntity.getDescription(), false);
        // Ids 2 and 6 carry Mp and Mq. The reader reads both with SafeParcelReader.readLongObject and keeps each result as a
        // Long.
        SafeParcelWriter.writeLongObject(parcel, 2, snapshotMetadataChangeEntity.Mp(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, snapshotMetadataChangeEntity.getCoverImageUri(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 5, snapshotMetadataChangeEntity.getCoverImageTeleporter(), flags, false);
        SafeParcelWriter.writeLongObject(parcel, 6, snapshotMetadataChangeEntity.Mq(), false);
        // The int version code goes through writeInt, which has no null case, so unlike the other
        // fields it is present in every record this method writes.
        SafeParcelWriter.writeInt(parcel, 1000, snapshotMetadataChangeEntity.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }
    
    public SnapshotMetadataChangeEntity readFromParcel(Parcel parcel)
    {
        // These Long holders stay null, not 0, when id 2 or id 6 is absent, so an unset value
        // stays distinct from zero after the round trip.
        Long firstLong = null;
        BitmapTeleporter bitmapTeleporter = null;
        Uri uri = null;
        Long secondLong = null;
        int versionCode = 0;
        // The end offset is taken before the loop so that every field read is bounded by this
        // record.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String description = null;
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1:
                    description = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    firstLong = SafeParcelReader.readLongObject(parcel, header);
                    break;
                case 4:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    bitmapTeleporter = SafeParcelReader.createParcelable(parcel, header, BitmapTeleporter.CREATOR);
                    break;
                case 6:
                    secondLong = SafeParcelReader.readLongObject(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps the parcel position aligned for the
                    // next field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // A position other than end after the loop means a field ran past the record, so the whole
        // read fails.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Arguments follow the constructor order, not the id order: the teleporter (id 5) is
        // passed before the Uri (id 4).
        return new SnapshotMetadataChangeEntity(versionCode, description, firstLong, bitmapTeleporter, uri, secondLong);
    }
    
    public SnapshotMetadataChangeEntity[] createArray(int size)
    {
        return new SnapshotMetadataChangeEntity[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
