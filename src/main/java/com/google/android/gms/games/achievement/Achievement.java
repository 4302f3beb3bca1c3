/*
 * Read-only view of one achievement: its id, name, description, image locations, type, state, step
 * counts, owning player, update timestamp and XP value. Being Parcelable lets it cross process
 * boundaries, and Freezable gives callers freeze() to obtain a fixed Achievement.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.Player;

public interface Achievement
  extends Parcelable, Freezable<Achievement>
{
  public abstract String getAchievementId();
  
  public abstract Uri getUnlockedImageUri();
  
  public abstract Uri getRevealedImageUri();
  
  /**
   * AchievementEntity reads the step getters of another Achievement only when that achievement's
   * getType() returns 1.
   */
  public abstract int getTotalSteps();
  
  public abstract String getFormattedTotalSteps();
  
  public abstract Player getPlayer();
  
  public abstract int getCurrentSteps();
  
  public abstract String getFormattedCurrentSteps();
  
  public abstract long getLastUpdatedTimestamp();
  
  public abstract long getXpValue();
  
  public abstract String getDescription();
  
  public abstract String getName();
  
  @Deprecated
  @KeepName
  public abstract String getRevealedImageUrl();
  
  public abstract int getState();
  
  public abstract int getType();
  
  @Deprecated
  @KeepName
  public abstract String getUnlockedImageUrl();
}
