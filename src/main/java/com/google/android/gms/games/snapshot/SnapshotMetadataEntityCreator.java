/*
 * Maps each SnapshotMetadataEntity value to a numbered safe-parcel field and back. writeToParcel
 * writes the game, owner, snapshot id, cover image, text fields, timings, aspect ratio, pending
 * flag, progress and device name under ids 1 to 3 and 5 to 15, plus the version code under id
 * 1000. readFromParcel reads them in any order into locals seeded with null, 0, 0.0F or false,
 * then passes them to the package constructor in that constructor's argument order. The nested
 * GameEntity and PlayerEntity are rebuilt by their own CREATORs, so their inner layouts belong to
 * those classes.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.PlayerEntity;

public class SnapshotMetadataEntityCreator implements Parcelable.Creator
{
    static void writeToParcel(SnapshotMetadataEntity snapshotMetadataEntity, Parcel parcel, int flags)
    {
        // The record length is unknown until every field is written, so the header is reserved
        // here and patched by finishObjectHeader at the end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Each id here must match the case that reads it in readFromParcel. For example, id 11 is written from
        // getCoverImageAspectRatio and read with SafeParcelReader.readFloat into coverImageAspectRatio.
        SafeParcelWriter.writeParcelable(parcel, 1, snapshotMetadataEntity.getGame(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 2, snapshotMetadataEntity.getOwner(), flags, false);
        SafeParcelWriter.writeString(parcel, 3, snapshotMetadataEntity.getSnapshotId(), false);
        // The Uri and the nested entities are written with the flags; strings and primitives are
        // written without them.
        SafeParcelWriter.writeParcelable(parcel, 5, snapshotMetadataEntity.getCoverImageUri(), flags, false);
        SafeParcelWriter.writeString(parcel, 6, snapshotMetadataEntity.getCoverImageUrl(), false);
        SafeParcelWriter.writeString(parcel, 7, snapshotMetadataEntity.getTitle(), false);
        // Id 1000 sits between ids 7 and 8. The reader dispatches by id, so the write order
        // carries no meaning.
        SafeParcelWriter.writeInt(parcel, 1000, snapshotMetadataEntity.getVersionCode());
        SafeParcelWriter.writeString(parcel, 8, snapshotMetadataEntity.getDescription(), false);
        // Primitive fields have no null case, so a zero timestamp still appears in the record as
        // id 9 with value 0.
        SafeParcelWriter.writeLong(parcel, 9, snapshotMetadataEntity.getLastModifiedTimestamp());
        SafeParcelWriter.writeLong(parcel, 10, snapshotMetadataEntity.getPlayedTime());
        SafeParcelWriter.writeFloat(parcel, 11, snapshotMetadataEntity.getCoverImageAspectRatio());
        SafeParcelWriter.writeString(parcel, 12, snapshotMetadataEntity.getUniqueName(), false);
        SafeParcelWriter.writeBoolean(parcel, 13, snapshotMetadataEntity.hasChangePending());
        SafeParcelWriter.writeLong(parcel, 14, snapshotMetadataEntity.getProgressValue());
        SafeParcelWriter.writeString(parcel, 15, snapshotMetadataEntity.getDeviceName(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }
    
    public SnapshotMetadataEntity readFromParcel(Parcel parcel)
    {
        PlayerEntity playerEntity = null;
        long progressValue = 0;
        long playedTime = 0;
        long lastModifiedTimestamp = 0;
        int versionCode = 0;
        String uniqueName = null;
        Uri uri = null;
        String coverImageUrl = null;
        String title = null;
        String description = null;
        boolean changePending = false;
        // Everything up to end belongs to this metadata record, and the loop stops there even if
        // the parcel holds more data.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String snapshotId = null;
        String deviceName = null;
        GameEntity gameEntity = null;
        float coverImageAspectRatio = 0.0F;
        // Example: a record carrying only id 3 = "abc" and id 1000 = 6 fills just those two
        // locals, so the result has a null game and owner, zero times and progress, a 0.0F ratio
        // and changePending false.
        while (parcel.dataPosition() < end)
        {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header))
            {
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1:
                    // The nested game and player records are parsed by their own CREATORs within
                    // this field.
                    gameEntity = SafeParcelReader.createParcelable(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    playerEntity = SafeParcelReader.createParcelable(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 3:
                    snapshotId = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 6:
                    coverImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    title = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    description = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    lastModifiedTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    playedTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 11:
                    coverImageAspectRatio = SafeParcelReader.readFloat(parcel, header);
                    break;
                case 12:
                    uniqueName = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    changePending = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 14:
                    progressValue = SafeParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    deviceName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Ids with no case here, including 4, are skipped using the size in their
                    // header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Ending anywhere but end means a field overran the record, so a ParseException is thrown
        // instead of building a partial entity.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        // Arguments follow the constructor order, not the id order: coverImageAspectRatio (id 11)
        // comes after playedTime (id 10) but before uniqueName (id 12).
        return new SnapshotMetadataEntity(versionCode, gameEntity, playerEntity, snapshotId, uri, coverImageUrl, title, description, lastModifiedTimestamp, playedTime, coverImageAspectRatio, uniqueName, changePending, progressValue, deviceName);
    }
    
    public SnapshotMetadataEntity[] createArray(int size)
    {
        return new SnapshotMetadataEntity[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
