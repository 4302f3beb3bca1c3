/*
 * Turns an AchievementEntity into a SafeParcel object (an object header, numbered fields, then the
 * header closed with the object's size) and rebuilds one by reading headers until the recorded
 * end. AchievementEntity.writeToParcel calls the static writer, while Android reaches
 * createFromParcel through AchievementEntity.CREATOR. Any field that is missing when read keeps a
 * zero or null default.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;

/**
 * Writes and reads AchievementEntity as numbered fields. A field's number must match in
 * writeToParcel and readFromParcel.
 */
public class AchievementEntityCreator
  implements Parcelable.Creator<AchievementEntity>
{
  /**
   * Fields 1 to 16, plus 1000 for the version code. readFromParcel switches on each header's
   * field number rather than on position, so writing 1000 between 7 and 8 is harmless.
   */
  static void writeToParcel(AchievementEntity entity, Parcel parcel, int flags)
  {
    // The start position returned here must be passed to finishObjectHeader at the end, which
    // records the size that validateObjectHeader later turns into the end position.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    // The trailing false is the write-null flag, so a null string writes no field and
    // readFromParcel keeps its null default.
    SafeParcelWriter.writeString(parcel, 1, entity.getAchievementId(), false);
    SafeParcelWriter.writeInt(parcel, 2, entity.getType());
    SafeParcelWriter.writeString(parcel, 3, entity.getName(), false);
    SafeParcelWriter.writeString(parcel, 4, entity.getDescription(), false);
    SafeParcelWriter.writeParcelable(parcel, 5, entity.getUnlockedImageUri(), flags, false);
    SafeParcelWriter.writeString(parcel, 6, entity.getUnlockedImageUrl(), false);
    SafeParcelWriter.writeParcelable(parcel, 7, entity.getRevealedImageUri(), flags, false);
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.writeString(parcel, 8, entity.getRevealedImageUrl(), false);
    // Steps and formatted steps go through the Internal getters so that type-0 or type-2 entities
    // can be written.
    SafeParcelWriter.writeInt(parcel, 9, entity.getTotalStepsInternal());
    SafeParcelWriter.writeString(parcel, 10, entity.getFormattedTotalStepsInternal(), false);
    SafeParcelWriter.writeParcelable(parcel, 11, entity.getPlayer(), flags, false);
    SafeParcelWriter.writeInt(parcel, 12, entity.getState());
    SafeParcelWriter.writeInt(parcel, 13, entity.getCurrentStepsInternal());
    SafeParcelWriter.writeString(parcel, 14, entity.getFormattedCurrentStepsInternal(), false);
    SafeParcelWriter.writeLong(parcel, 15, entity.getLastUpdatedTimestamp());
    SafeParcelWriter.writeLong(parcel, 16, entity.getXpValue());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
  
  public AchievementEntity createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }
  
  public AchievementEntity[] createArray(int size)
  {
    return new AchievementEntity[size];
  }
  
  /**
   * The Parcelable.Creator array factory, which forwards to createArray.
   */
  public AchievementEntity[] newArray(int size)
  {
    return createArray(size);
  }
  
  public AchievementEntity readFromParcel(Parcel parcel)
  {
    // Reads the object header and returns the position where this object's data ends.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Defaults stand in for absent fields: 0 for numbers and null for references, so a parcel
    // without field 1000 gives versionCode 0.
    int versionCode = 0;
    String achievementId = null;
    int type = 0;
    String name = null;
    String description = null;
    Uri unlockedImageUri = null;
    String unlockedImageUrl = null;
    Uri revealedImageUri = null;
    String revealedImageUrl = null;
    int totalSteps = 0;
    String formattedTotalSteps = null;
    PlayerEntity player = null;
    int state = 0;
    int currentSteps = 0;
    String formattedCurrentSteps = null;
    long lastUpdatedTimestamp = 0L;
    long xpValue = 0L;
    while (parcel.dataPosition() < end)
    {
      // Each header packs a field number and a size; only the number picks the case, and the
      // reader uses the size.
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      // Unrecognised field numbers are handed to SafeParcelReader.skipUnknownField so reading continues with the next header.
      default: 
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1: 
        achievementId = SafeParcelReader.createString(parcel, header);
        break;
      case 2: 
        type = SafeParcelReader.readInt(parcel, header);
        break;
      case 3: 
        name = SafeParcelReader.createString(parcel, header);
        break;
      case 4: 
        description = SafeParcelReader.createString(parcel, header);
        break;
      case 5: 
        unlockedImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
        break;
      case 6: 
        unlockedImageUrl = SafeParcelReader.createString(parcel, header);
        break;
      case 7: 
        revealedImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
        break;
      case 8: 
        revealedImageUrl = SafeParcelReader.createString(parcel, header);
        break;
      case 9: 
        totalSteps = SafeParcelReader.readInt(parcel, header);
        break;
      case 10: 
        formattedTotalSteps = SafeParcelReader.createString(parcel, header);
        break;
      case 11: 
        player = SafeParcelReader.createParcelable(parcel, header, PlayerEntity.CREATOR);
        break;
      case 12: 
        state = SafeParcelReader.readInt(parcel, header);
        break;
      case 13: 
        currentSteps = SafeParcelReader.readInt(parcel, header);
        break;
      case 14: 
        formattedCurrentSteps = SafeParcelReader.createString(parcel, header);
        break;
      case 15: 
        lastUpdatedTimestamp = SafeParcelReader.readLong(parcel, header);
        break;
      case 16: 
        xpValue = SafeParcelReader.readLong(parcel, header);
        break;
      // Field 1000 carries the version code
      case 1000: 
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // The loop stops once the position reaches end, so any position past it means the last field
    // was read beyond the object. For example, with end at 200 and a final field finishing at 208,
    // this throws ParseException.
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
    // Unlike the copy constructor, this path runs no checkNotNull, so a parcel without field 1 or
    // 4 yields an entity with a null id or description.
    return new AchievementEntity(versionCode, achievementId, type, name, description, unlockedImageUri, unlockedImageUrl, revealedImageUri, revealedImageUrl, totalSteps, formattedTotalSteps, player, state, currentSteps, formattedCurrentSteps, lastUpdatedTimestamp, xpValue);
  }
}
