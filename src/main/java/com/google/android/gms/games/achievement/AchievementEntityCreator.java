package com.google.android.gms.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.PlayerEntity;

/**
 * Writes and reads AchievementEntity as numbered fields. A field's number must match in
 * writeEntityToParcel and parseFromParcel.
 */
public class AchievementEntityCreator
  implements Parcelable.Creator<AchievementEntity>
{
  /**
   * Fields 1 to 16, plus 1000 for the version code. parseFromParcel switches on each header's
   * field number rather than on position, so writing 1000 between 7 and 8 is harmless.
   */
  static void writeEntityToParcel(AchievementEntity entity, Parcel parcel, int flags)
  {
    int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, entity.getAchievementId(), false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 2, entity.getType());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, entity.getName(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, entity.getDescription(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, entity.getUnlockedImageUri(), flags, false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, entity.getUnlockedImageUrl(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 7, entity.getRevealedImageUri(), flags, false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 8, entity.getRevealedImageUrl(), false);
    // The Internal getters are used because the public step getters carry the type-1 condition.
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 9, entity.getTotalStepsInternal());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 10, entity.getFormattedTotalStepsInternal(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 11, entity.getPlayer(), flags, false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 12, entity.getState());
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 13, entity.getCurrentStepsInternal());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 14, entity.getFormattedCurrentStepsInternal(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 15, entity.getLastUpdatedTimestamp());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 16, entity.getXpValue());
    // Takes the start value from above to close the block opened at the beginning.
    com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
  }
  
  public AchievementEntity createFromParcel(Parcel parcel)
  {
    return parseFromParcel(parcel);
  }
  
  public AchievementEntity[] newEntityArray(int size)
  {
    return new AchievementEntity[size];
  }
  
  public AchievementEntity[] newArray(int size)
  {
    return newEntityArray(size);
  }
  
  /**
   * A field missing from the parcel keeps its default. For example, a parcel without field 16
   * yields xpValue 0, and one without 1000 yields versionCode 0.
   */
  public AchievementEntity parseFromParcel(Parcel parcel)
  {
    int end = zza.aQ(parcel);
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
      int header = zza.aP(parcel);
      switch (zza.eq(header))
      {
      // Unrecognised field numbers are handed to zza.b so reading continues with the next header.
      default: 
        zza.b(parcel, header);
        break;
      case 1: 
        achievementId = zza.q(parcel, header);
        break;
      case 2: 
        type = zza.g(parcel, header);
        break;
      case 3: 
        name = zza.q(parcel, header);
        break;
      case 4: 
        description = zza.q(parcel, header);
        break;
      case 5: 
        unlockedImageUri = zza.a(parcel, header, Uri.CREATOR);
        break;
      case 6: 
        unlockedImageUrl = zza.q(parcel, header);
        break;
      case 7: 
        revealedImageUri = zza.a(parcel, header, Uri.CREATOR);
        break;
      case 8: 
        revealedImageUrl = zza.q(parcel, header);
        break;
      case 9: 
        totalSteps = zza.g(parcel, header);
        break;
      case 10: 
        formattedTotalSteps = zza.q(parcel, header);
        break;
      case 11: 
        player = zza.a(parcel, header, PlayerEntity.CREATOR);
        break;
      case 12: 
        state = zza.g(parcel, header);
        break;
      case 13: 
        currentSteps = zza.g(parcel, header);
        break;
      case 14: 
        formattedCurrentSteps = zza.q(parcel, header);
        break;
      case 15: 
        lastUpdatedTimestamp = zza.i(parcel, header);
        break;
      case 16: 
        xpValue = zza.i(parcel, header);
        break;
      // Field 1000 carries the version code
      case 1000: 
        // This is the last case, so no break is needed. A case added after it would be reached by
        // fall-through.
        versionCode = zza.g(parcel, header);
      }
    }
    // The loop stops once the position reaches or passes end. Any position other than end
    // therefore means reading ran past the declared size.
    if (parcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    }
    // The constructor stores the values unchanged, so the step fields come back exactly as
    // written, even for non-incremental types.
    return new AchievementEntity(versionCode, achievementId, type, name, description, unlockedImageUri, unlockedImageUrl, revealedImageUri, revealedImageUrl, totalSteps, formattedTotalSteps, player, state, currentSteps, formattedCurrentSteps, lastUpdatedTimestamp, xpValue);
  }
}
