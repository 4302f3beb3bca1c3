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
  private final String aHy;
  private final Uri aJA;
  private final String aJL;
  private final String aLb;
  private final String mName;
  private final PlayerEntity aKx;
  private final String aLd;
  private final boolean aLe;
  private final long aLc;
  private final int versionCode;

  /**
   * The parcel reader uses this constructor. It wraps the player in a new PlayerEntity, whereas
   * the public constructor casts JS().freeze() to PlayerEntity.
   */
  EventEntity(int versionCode, String eventId, String name, String description, Uri iconImageUri, String iconImageUrl, Player player, long value, String formattedValue, boolean visible)
  {
    this.versionCode = versionCode;
    this.aLb = eventId;
    this.mName = name;
    this.aHy = description;
    this.aJA = iconImageUri;
    this.aJL = iconImageUrl;
    this.aKx = new PlayerEntity(player);
    this.aLc = value;
    this.aLd = formattedValue;
    this.aLe = visible;
  }

  public EventEntity(Event event)
  {
    // Copies made here always get version 1, whatever the source was.
    this.versionCode = 1;
    this.aLb = event.KF();
    this.mName = event.getName();
    this.aHy = event.getDescription();
    this.aJA = event.IV();
    this.aJL = event.getIconImageUrl();
    this.aKx = ((PlayerEntity)event.JS().freeze());
    this.aLc = event.getValue();
    this.aLd = event.KG();
    this.aLe = event.isVisible();
  }

  /**
   * Hashes the same nine values that equals() compares, in the same order, so equal events hash
   * alike. The version code is left out of both.
   */
  static int a(Event event)
  {
    Object[] values = new Object[9];
    values[0] = event.KF();
    values[1] = event.getName();
    values[2] = event.getDescription();
    values[3] = event.IV();
    values[4] = event.getIconImageUrl();
    values[5] = event.JS();
    values[6] = Long.valueOf(event.getValue());
    values[7] = event.KG();
    values[8] = Boolean.valueOf(event.isVisible());
    return Objects.hashCode(values);
  }

  static boolean a(Event event, Object object)
  {
    // Any Event implementation can compare equal, not only EventEntity. A null argument fails here
    // and returns false.
    if (!(object instanceof Event))
      return false;
    if (event == object)
      return true;
    Event other = (Event)object;
    return (Objects.equal(other.KF(), event.KF())) && (Objects.equal(other.getName(), event.getName())) && (Objects.equal(other.getDescription(), event.getDescription())) && (Objects.equal(other.IV(), event.IV())) && (Objects.equal(other.getIconImageUrl(), event.getIconImageUrl())) && (Objects.equal(other.JS(), event.JS())) && (Objects.equal(Long.valueOf(other.getValue()), Long.valueOf(event.getValue()))) && (Objects.equal(other.KG(), event.KG())) && (Objects.equal(Boolean.valueOf(other.isVisible()), Boolean.valueOf(event.isVisible())));
  }

  static String b(Event event)
  {
    return Objects.toStringHelper(event).add("Id", event.KF()).add("Name", event.getName()).add("Description", event.getDescription()).add("IconImageUri", event.IV()).add("IconImageUrl", event.getIconImageUrl()).add("Player", event.JS()).add("Value", Long.valueOf(event.getValue())).add("FormattedValue", event.KG()).add("isVisible", Boolean.valueOf(event.isVisible())).toString();
  }

  public Event KH()
  {
    return this;
  }

  public boolean equals(Object object)
  {
    return a(this, object);
  }

  public Object freeze()
  {
    // Returns this instance itself, since every field is final.
    return KH();
  }

  public String getDescription()
  {
    return this.aHy;
  }

  public String KG()
  {
    return this.aLd;
  }

  public Uri IV()
  {
    return this.aJA;
  }

  public String getIconImageUrl()
  {
    return this.aJL;
  }

  public String KF()
  {
    return this.aLb;
  }

  public String getName()
  {
    return this.mName;
  }

  public Player JS()
  {
    return this.aKx;
  }

  public long getValue()
  {
    return this.aLc;
  }

  public int getVersionCode()
  {
    return this.versionCode;
  }

  public int hashCode()
  {
    return a(this);
  }

  public boolean isVisible()
  {
    return this.aLe;
  }

  public String toString()
  {
    return b(this);
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    EventEntityCreator.writeToParcel(this, parcel, flags);
  }
}
