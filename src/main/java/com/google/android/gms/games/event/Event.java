/*
 * Read-only accessors for an event: its id, name, description, icon, player, numeric value with a
 * formatted form, and a visibility flag. Being Parcelable and Freezable, implementations can be
 * parcelled and frozen into an Event.
 */
package com.google.android.gms.games.event;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.Player;

public abstract interface Event extends Parcelable, Freezable<Event>
{
  public abstract String getDescription();

  public abstract String getFormattedValue();

  public abstract Uri getIconImageUri();

  /**
   * Deprecated but kept by name. EventEntity stores it apart from the Uri that getIconImageUri() returns.
   */
  @Deprecated
  @KeepName
  public abstract String getIconImageUrl();

  public abstract String getEventId();

  public abstract String getName();

  public abstract Player getPlayer();

  public abstract long getValue();

  public abstract boolean isVisible();
}
