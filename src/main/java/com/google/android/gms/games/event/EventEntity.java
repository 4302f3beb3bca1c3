/*
 * An Event implementation that holds every value in final fields and is parcelled through
 * EventEntityCreator. The public constructor copies another Event and freezes its player, while
 * the package constructor takes raw values read from a parcel. computeHashCode, eventsEqual and
 * describeEvent work only through the Event getters, so they behave the same for any Event
 * implementation. hashCode, equals and toString forward to them.
 */
package com.google.android.gms.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class EventEntity extends AbstractSafeParcelable
  implements Event
{
  public static final Parcelable.Creator<EventEntity> CREATOR = new EventEntityCreator();
  private final String description;
  private final Uri iconImageUri;
  private final String iconImageUrl;
  private final String eventId;
  private final String mName;
  private final PlayerEntity player;
  private final String formattedValue;
  private final boolean visible;
  private final long value;
  private final int versionCode;

  /**
   * The parcel reader uses this constructor. It wraps the player in a new PlayerEntity, whereas
   * the public constructor casts getPlayer().freeze() to PlayerEntity.
   */
  EventEntity(int versionCode, String eventId, String name, String description, Uri iconImageUri, String iconImageUrl, Player player, long value, String formattedValue, boolean visible)
  {
    this.versionCode = versionCode;
    this.eventId = eventId;
    this.mName = name;
    this.description = description;
    this.iconImageUri = iconImageUri;
    this.iconImageUrl = iconImageUrl;
    this.player = new PlayerEntity(player);
    this.value = value;
    this.formattedValue = formattedValue;
    this.visible = visible;
  }

  public EventEntity(Event event)
  {
    // Copies always get version 1, whatever the source's version.
    this.versionCode = 1;
    this.eventId = event.getEventId();
    this.mName = event.getName();
    this.description = event.getDescription();
    this.iconImageUri = event.getIconImageUri();
    this.iconImageUrl = event.getIconImageUrl();
    // The frozen player is cast to PlayerEntity, so the source must supply a player whose frozen
    // form is a PlayerEntity, or a ClassCastException is thrown; a null player fails with
    // NullPointerException.
    this.player = ((PlayerEntity)event.getPlayer().freeze());
    this.value = event.getValue();
    this.formattedValue = event.getFormattedValue();
    this.visible = event.isVisible();
  }

  static int computeHashCode(Event event)
  {
    // These nine values are the same fields, in the same order, that eventsEqual compares, so
    // equal events hash alike; the long and the flag are boxed to fit the array.
    Object[] values = new Object[9];
    values[0] = event.getEventId();
    values[1] = event.getName();
    values[2] = event.getDescription();
    values[3] = event.getIconImageUri();
    values[4] = event.getIconImageUrl();
    values[5] = event.getPlayer();
    values[6] = Long.valueOf(event.getValue());
    values[7] = event.getFormattedValue();
    values[8] = Boolean.valueOf(event.isVisible());
    return Objects.hashCode(values);
  }

  static boolean eventsEqual(Event event, Object object)
  {
    // The type check comes first, so null or a non-Event returns false; any Event implementation,
    // not only EventEntity, can compare equal when all nine getters agree.
    if (!(object instanceof Event))
      return false;
    if (event == object)
      return true;
    Event other = (Event)object;
    return (Objects.equal(other.getEventId(), event.getEventId())) && (Objects.equal(other.getName(), event.getName())) && (Objects.equal(other.getDescription(), event.getDescription())) && (Objects.equal(other.getIconImageUri(), event.getIconImageUri())) && (Objects.equal(other.getIconImageUrl(), event.getIconImageUrl())) && (Objects.equal(other.getPlayer(), event.getPlayer())) && (Objects.equal(Long.valueOf(other.getValue()), Long.valueOf(event.getValue()))) && (Objects.equal(other.getFormattedValue(), event.getFormattedValue())) && (Objects.equal(Boolean.valueOf(other.isVisible()), Boolean.valueOf(event.isVisible())));
  }

  static String describeEvent(Event event)
  {
    // Lists the same nine values as label and value pairs.
    return Objects.toStringHelper(event).add("Id", event.getEventId()).add("Name", event.getName()).add("Description", event.getDescription()).add("IconImageUri", event.getIconImageUri()).add("IconImageUrl", event.getIconImageUrl()).add("Player", event.getPlayer()).add("Value", Long.valueOf(event.getValue())).add("FormattedValue", event.getFormattedValue()).add("isVisible", Boolean.valueOf(event.isVisible())).toString();
  }

  /**
   * Returns this object itself; since every field is final, freezing makes no copy.
   */
  public Event frozen()
  {
    return this;
  }

  public boolean equals(Object object)
  {
    return eventsEqual(this, object);
  }

  public Object freeze()
  {
    return frozen();
  }

  public String getDescription()
  {
    return this.description;
  }

  public String getFormattedValue()
  {
    return this.formattedValue;
  }

  public Uri getIconImageUri()
  {
    return this.iconImageUri;
  }

  public String getIconImageUrl()
  {
    return this.iconImageUrl;
  }

  public String getEventId()
  {
    return this.eventId;
  }

  public String getName()
  {
    return this.mName;
  }

  public Player getPlayer()
  {
    return this.player;
  }

  public long getValue()
  {
    return this.value;
  }

  public int getVersionCode()
  {
    return this.versionCode;
  }

  /**
   * Uses the same getters as equals, which keeps hashCode consistent with it.
   */
  public int hashCode()
  {
    return computeHashCode(this);
  }

  public boolean isVisible()
  {
    return this.visible;
  }

  public String toString()
  {
    return describeEvent(this);
  }

  /**
   * The field layout lives in EventEntityCreator.writeToParcel and has to stay in step with what
   * CREATOR reads.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    EventEntityCreator.writeToParcel(this, parcel, flags);
  }
}
