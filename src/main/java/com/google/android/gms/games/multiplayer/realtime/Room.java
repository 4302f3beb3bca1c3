/*
 * Read-only contract for a real-time multiplayer room, covering its id, creator, creation time,
 * status, variant, description, auto-match criteria and wait estimate. It also extends the
 * parcelable, freezable and participant-holding interfaces.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.multiplayer.Participatable;

public abstract interface Room
  extends Parcelable, Freezable<Room>, Participatable
{
  public abstract long getCreationTimestamp();
  
  public abstract Bundle getAutoMatchCriteria();
  
  public abstract int getAutoMatchWaitEstimateSeconds();
  
  public abstract String getRoomId();
  
  public abstract String getCreatorId();
  
  public abstract String getDescription();
  
  public abstract int getStatus();
  
  public abstract int getVariant();
}
