/*
 * Converts QuestEntity to and from the SafeParcel format, including its game, URIs and a typed
 * list of milestones. writeToParcel puts each getter's value under a fixed field number inside one
 * object header. readFromParcel loops over headers until the object's end, picks a variable by
 * field number, and then builds the entity through the package-private constructor. Nested values
 * are read with their own creators: GameEntity.CREATOR, Uri.CREATOR and MilestoneEntity.CREATOR.
 */
package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;

/**
 * Parcel creator for QuestEntity; the write side and readFromParcel must agree on every field number.
 */
public class QuestEntityCreator implements Parcelable.Creator {

    /**
     * Field numbers here must match the cases in readFromParcel; a number that is written but
     * never read would be skipped silently on the other side.
     */
    static void writeToParcel(QuestEntity quest, Parcel dest, int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(dest);
        // Nested parcelables are written with the caller's flags, passed through unchanged.
        SafeParcelWriter.writeParcelable(dest, 1, quest.getGame(), flags, false);
        SafeParcelWriter.writeString(dest, 2, quest.getQuestId(), false);
        SafeParcelWriter.writeLong(dest, 3, quest.getAcceptedTimestamp());
        SafeParcelWriter.writeParcelable(dest, 4, quest.getBannerImageUri(), flags, false);
        SafeParcelWriter.writeString(dest, 5, quest.getBannerImageUrl(), false);
        SafeParcelWriter.writeString(dest, 6, quest.getDescription(), false);
        SafeParcelWriter.writeLong(dest, 7, quest.getEndTimestamp());
        // Written out of numeric order, which readFromParcel accepts because it dispatches on the number, not
        // the position.
        SafeParcelWriter.writeInt(dest, 1000, quest.getVersionCode());
        SafeParcelWriter.writeLong(dest, 8, quest.getLastUpdatedTimestamp());
        SafeParcelWriter.writeParcelable(dest, 9, quest.getIconImageUri(), flags, false);
        SafeParcelWriter.writeString(dest, 10, quest.getIconImageUrl(), false);
        // Number 11 is neither written nor read, so the name follows the icon URL at 12.
        SafeParcelWriter.writeString(dest, 12, quest.getName(), false);
        SafeParcelWriter.writeLong(dest, 13, quest.getNotifyTimestamp());
        SafeParcelWriter.writeLong(dest, 14, quest.getStartTimestamp());
        SafeParcelWriter.writeInt(dest, 15, quest.getState());
        SafeParcelWriter.writeInt(dest, 16, quest.getType());
        // getMilestones supplies a copy of the list, and each element is written through its own
        // writeToParcel.
        SafeParcelWriter.writeTypedList(dest, 17, quest.getMilestones(), false);
        // Closes the header opened at start so the reader's end position covers exactly these
        // fields.
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    /**
     * Makes a single pass over the parcel; if a field number repeats, the last value wins.
     */
    public QuestEntity readFromParcel(Parcel parcel) {
        // These defaults cover fields missing from the parcel: an object carrying only field 2
        // gives a quest with that id, a null game, URIs, texts and milestones, and 0 for
        // timestamps, state, type and version.
        int versionCode = 0;
        GameEntity game = null;
        String questId = null;
        long acceptedTimestamp = 0;
        Uri bannerImageUri = null;
        String bannerImageUrl = null;
        String description = null;
        long endTimestamp = 0;
        Uri iconImageUri = null;
        String iconImageUrl = null;
        long lastUpdatedTimestamp = 0L;
        String name = null;
        long notifyTimestamp = 0L;
        long startTimestamp = 0L;
        int state = 0;
        int type = 0;
        ArrayList<MilestoneEntity> milestones = null;
        // validateObjectHeader returns the absolute position where this object's fields end.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Rebuilds the game through GameEntity.CREATOR, matching the writeParcelable
                    // at field 1.
                    game = SafeParcelReader.createParcelable(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    questId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    acceptedTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    bannerImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    bannerImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    description = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    endTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 8:
                    lastUpdatedTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    iconImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 10:
                    iconImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    notifyTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 14:
                    startTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 15:
                    state = SafeParcelReader.readInt(parcel, header);
                    break;
                case 16:
                    type = SafeParcelReader.readInt(parcel, header);
                    break;
                case 17:
                    // Builds an ArrayList of MilestoneEntity via MilestoneEntity.CREATOR, which is
                    // the list type the constructor stores as is.
                    milestones = SafeParcelReader.createTypedList(parcel, header, MilestoneEntity.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown numbers, 11 included, are stepped over rather than rejected.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop must end exactly at end; overshooting means a field's size ran past the object,
        // and the throw below reports it.
        if (parcel.dataPosition() == end) {
            return new QuestEntity(
                    versionCode,
                    game,
                    questId,
                    acceptedTimestamp,
                    bannerImageUri,
                    bannerImageUrl,
                    description,
                    endTimestamp,
                    lastUpdatedTimestamp,
                    iconImageUri,
                    iconImageUrl,
                    name,
                    notifyTimestamp,
                    startTimestamp,
                    state,
                    type,
                    milestones);
            }

        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Used by newArray; the array starts filled with nulls.
     */
    public QuestEntity[] createArray(int size) {
        return new QuestEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
