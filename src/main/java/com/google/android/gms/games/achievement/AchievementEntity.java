/*
 * Immutable value implementation of Achievement that AchievementEntityCreator writes to and
 * rebuilds from a Parcel. The copy constructor snapshots any Achievement, freezing its player and
 * zeroing the step fields unless the type is 1. The static helpers computeHashCode,
 * equalsAchievement and buildToString work only through the Achievement interface, so equality and
 * hashing agree across implementations. Public step getters refuse non-incremental achievements,
 * while the Internal getters return the raw fields so parcelling never trips that check.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class AchievementEntity
  extends AbstractSafeParcelable
  implements Achievement
{
  /**
   * Android locates this static field to rebuild instances; it ends in
   * AchievementEntityCreator.readFromParcel.
   */
  public static final Parcelable.Creator<AchievementEntity> CREATOR = new AchievementEntityCreator();
  private final String achievementId;
  private final int currentSteps;
  private final String description;
  private final String formattedCurrentSteps;
  private final String formattedTotalSteps;
  private final long lastUpdatedTimestamp;
  private final String mName;
  private final int mState;
  private final PlayerEntity player;
  private final Uri revealedImageUri;
  private final String revealedImageUrl;
  private final int totalSteps;
  private final int type;
  private final Uri unlockedImageUri;
  private final String unlockedImageUrl;
  /**
   * Travels as parcel field 1000; the copy constructor always sets 1, and a parcel without that
   * field gives 0.
   */
  private final int versionCode;
  private final long xpValue;
  
  /**
   * Used by AchievementEntityCreator.readFromParcel; it stores every argument as given, with no
   * null checks and no zeroing of steps by type.
   */
  AchievementEntity(int versionCode, String achievementId, int type, String name, String description, Uri unlockedImageUri, String unlockedImageUrl, Uri revealedImageUri, String revealedImageUrl, int totalSteps, String formattedTotalSteps, PlayerEntity player, int state, int currentSteps, String formattedCurrentSteps, long lastUpdatedTimestamp, long xpValue)
  {
    this.versionCode = versionCode;
    this.achievementId = achievementId;
    this.type = type;
    this.mName = name;
    this.description = description;
    this.unlockedImageUri = unlockedImageUri;
    this.unlockedImageUrl = unlockedImageUrl;
    this.revealedImageUri = revealedImageUri;
    this.revealedImageUrl = revealedImageUrl;
    this.totalSteps = totalSteps;
    this.formattedTotalSteps = formattedTotalSteps;
    this.player = player;
    this.mState = state;
    this.currentSteps = currentSteps;
    this.formattedCurrentSteps = formattedCurrentSteps;
    this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    this.xpValue = xpValue;
  }
  
  public AchievementEntity(Achievement achievement)
  {
    this.versionCode = 1;
    this.achievementId = achievement.getAchievementId();
    this.type = achievement.getType();
    this.mName = achievement.getName();
    this.description = achievement.getDescription();
    this.unlockedImageUri = achievement.getUnlockedImageUri();
    this.unlockedImageUrl = achievement.getUnlockedImageUrl();
    this.revealedImageUri = achievement.getRevealedImageUri();
    this.revealedImageUrl = achievement.getRevealedImageUrl();
    // A null player makes this line throw NullPointerException, and the cast requires freeze() to
    // return a PlayerEntity.
    this.player = ((PlayerEntity)achievement.getPlayer().freeze());
    this.mState = achievement.getState();
    this.lastUpdatedTimestamp = achievement.getLastUpdatedTimestamp();
    this.xpValue = achievement.getXpValue();
    // Step counts only exist for incremental achievements (type 1)
    if (achievement.getType() == 1)
    {
      this.totalSteps = achievement.getTotalSteps();
      this.formattedTotalSteps = achievement.getFormattedTotalSteps();
      this.currentSteps = achievement.getCurrentSteps();
      this.formattedCurrentSteps = achievement.getFormattedCurrentSteps();
    }
    else
    {
      // With steps zeroed and formatted strings null, the stored values agree with
      // computeHashCode, which uses 0 for the steps of any non-type-1 achievement.
      this.totalSteps = 0;
      this.formattedTotalSteps = null;
      this.currentSteps = 0;
      this.formattedCurrentSteps = null;
    }
    // The checks run after every field is assigned, so a source with a null id or description
    // makes construction fail and no instance is produced.
    Preconditions.checkNotNull(this.achievementId);
    Preconditions.checkNotNull(this.description);
  }
  
  /**
   * Hashes ten values; image Uris, image URLs and formatted step strings are left out, matching
   * equalsAchievement. Steps count as 0 unless the type is 1, so two type-2 achievements that
   * differ only in stored steps hash alike. Equal objects share a type, and so either both hash
   * real steps or both hash 0, which keeps hashCode consistent with equals.
   */
  static int computeHashCode(Achievement achievement)
  {
    int currentSteps;
    int totalSteps;
    if (achievement.getType() == 1)
    {
      currentSteps = achievement.getCurrentSteps();
      totalSteps = achievement.getTotalSteps();
    }
    else
    {
      currentSteps = 0;
      totalSteps = 0;
    }
    Object[] values = new Object[10];
    values[0] = achievement.getAchievementId();
    values[1] = achievement.getName();
    values[2] = Integer.valueOf(achievement.getType());
    values[3] = achievement.getDescription();
    values[4] = Long.valueOf(achievement.getXpValue());
    values[5] = Integer.valueOf(achievement.getState());
    values[6] = Long.valueOf(achievement.getLastUpdatedTimestamp());
    values[7] = achievement.getPlayer();
    values[8] = Integer.valueOf(currentSteps);
    values[9] = Integer.valueOf(totalSteps);
    return Objects.hashCode(values);
  }
  
  static boolean equalsAchievement(Achievement achievement, Object object)
  {
    // The instanceof test also returns false for null before any getter is called.
    if (!(object instanceof Achievement)) {
      return false;
    }
    if (achievement == object) {
      return true;
    }
    Achievement other = (Achievement)object;
    boolean currentStepsEqual = true;
    boolean totalStepsEqual = true;
    // Steps are compared only when both sides are type 1; otherwise they count as equal, and the
    // type comparison below still separates a type-1 from a type-0 achievement.
    if (achievement.getType() == 1 && other.getType() == 1)
    {
      currentStepsEqual = Objects.equal(Integer.valueOf(other.getCurrentSteps()), Integer.valueOf(achievement.getCurrentSteps()));
      totalStepsEqual = Objects.equal(Integer.valueOf(other.getTotalSteps()), Integer.valueOf(achievement.getTotalSteps()));
    }
    return (Objects.equal(other.getAchievementId(), achievement.getAchievementId())) && (Objects.equal(other.getName(), achievement.getName())) && (Objects.equal(Integer.valueOf(other.getType()), Integer.valueOf(achievement.getType()))) && (Objects.equal(other.getDescription(), achievement.getDescription())) && (Objects.equal(Long.valueOf(other.getXpValue()), Long.valueOf(achievement.getXpValue()))) && (Objects.equal(Integer.valueOf(other.getState()), Integer.valueOf(achievement.getState()))) && (Objects.equal(Long.valueOf(other.getLastUpdatedTimestamp()), Long.valueOf(achievement.getLastUpdatedTimestamp()))) && (Objects.equal(other.getPlayer(), achievement.getPlayer())) && (currentStepsEqual) && (totalStepsEqual);
  }
  
  /**
   * The step getters are called only under the same type-1 condition those getters pass to Preconditions.checkState.
   */
  static String buildToString(Achievement achievement)
  {
    // Image locations, timestamp and XP are left out of the string.
    Objects.ToStringHelper helper = Objects.toStringHelper(achievement).add("Id", achievement.getAchievementId()).add("Type", Integer.valueOf(achievement.getType())).add("Name", achievement.getName()).add("Description", achievement.getDescription()).add("Player", achievement.getPlayer()).add("State", Integer.valueOf(achievement.getState()));
    if (achievement.getType() == 1)
    {
      helper.add("CurrentSteps", Integer.valueOf(achievement.getCurrentSteps()));
      helper.add("TotalSteps", Integer.valueOf(achievement.getTotalSteps()));
    }
    return helper.toString();
  }
  
  public String getAchievementId()
  {
    return this.achievementId;
  }
  
  public Uri getUnlockedImageUri()
  {
    return this.unlockedImageUri;
  }
  
  public Uri getRevealedImageUri()
  {
    return this.revealedImageUri;
  }
  
  /**
   * The public step getters pass the type-1 condition to Preconditions.checkState. The Internal variants read the
   * field directly.
   */
  public int getTotalSteps()
  {
    // Calling this on an achievement whose type is not 1 fails here before the field is read.
    Preconditions.checkState(getType() == 1);
    return getTotalStepsInternal();
  }
  
  public String getFormattedTotalSteps()
  {
    Preconditions.checkState(getType() == 1);
    return getFormattedTotalStepsInternal();
  }
  
  public Player getPlayer()
  {
    return this.player;
  }
  
  public int getCurrentSteps()
  {
    Preconditions.checkState(getType() == 1);
    return getCurrentStepsInternal();
  }
  
  public String getFormattedCurrentSteps()
  {
    Preconditions.checkState(getType() == 1);
    return getFormattedCurrentStepsInternal();
  }
  
  public long getLastUpdatedTimestamp()
  {
    return this.lastUpdatedTimestamp;
  }
  
  public long getXpValue()
  {
    return this.xpValue;
  }
  
  /**
   * AchievementEntityCreator.writeToParcel uses the Internal getters so that writing a
   * non-incremental achievement, whose steps are 0 and formatted strings null, passes no
   * checkState.
   */
  public int getTotalStepsInternal()
  {
    return this.totalSteps;
  }
  
  public String getFormattedTotalStepsInternal()
  {
    return this.formattedTotalSteps;
  }
  
  public int getCurrentStepsInternal()
  {
    return this.currentSteps;
  }
  
  public String getFormattedCurrentStepsInternal()
  {
    return this.formattedCurrentSteps;
  }
  
  /**
   * Every field is final, so the instance already serves as its own frozen copy.
   */
  public Achievement freezeSelf()
  {
    return this;
  }
  
  /**
   * Delegates to the static helper, which shares its rules with computeHashCode.
   */
  public boolean equals(Object object)
  {
    return equalsAchievement(this, object);
  }
  
  public Achievement freeze()
  {
    return freezeSelf();
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getName()
  {
    return this.mName;
  }
  
  public String getRevealedImageUrl()
  {
    return this.revealedImageUrl;
  }
  
  public int getState()
  {
    return this.mState;
  }
  
  public int getType()
  {
    return this.type;
  }
  
  public String getUnlockedImageUrl()
  {
    return this.unlockedImageUrl;
  }
  
  /**
   * Returns 1 for a copy, or whatever field 1000 held when read from a parcel.
   */
  public int getVersionCode()
  {
    return this.versionCode;
  }
  
  public int hashCode()
  {
    return computeHashCode(this);
  }
  
  public String toString()
  {
    return buildToString(this);
  }
  
  /**
   * Delegates to AchievementEntityCreator so that field numbering lives in one class.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    AchievementEntityCreator.writeToParcel(this, parcel, flags);
  }
}
