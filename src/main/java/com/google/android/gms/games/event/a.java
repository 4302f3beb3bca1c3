package com.google.android.gms.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.PlayerEntity;

public class a
  implements Parcelable.Creator
{
  /**
   * Ids 4 and 6 are nested parcelables and get flags passed through. Id 7 is a long and id 9 a
   * boolean. fB must keep these ids and types.
   */
  static void a(EventEntity entity, Parcel parcel, int flags)
  {
    int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, entity.KF(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, entity.getName(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 3, entity.getDescription(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, entity.IV(), flags, false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, entity.getIconImageUrl(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, entity.JS(), flags, false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 7, entity.getValue());
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 8, entity.KG(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 9, entity.isVisible());
    com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return fB(parcel);
  }

  public EventEntity fB(Parcel parcel)
  {
    int end = zza.aQ(parcel);
    String eventId = null;
    String name = null;
    String description = null;
    Uri iconImageUri = null;
    String iconImageUrl = null;
    PlayerEntity player = null;
    String formattedValue = null;
    // Fields absent from the parcel keep these defaults: value 0, visible false, versionCode 0,
    // and null for the rest.
    long value = 0L;
    int versionCode = 0;
    boolean visible = false;
    while (parcel.dataPosition() < end)
    {
      int header = zza.aP(parcel);
      switch (zza.eq(header))
      {
      default:
        zza.b(parcel, header);
        break;
      case 1000:
        versionCode = zza.g(parcel, header);
        break;
      case 1:
        eventId = zza.q(parcel, header);
        break;
      case 2:
        name = zza.q(parcel, header);
        break;
      case 3:
        description = zza.q(parcel, header);
        break;
      case 4:
        iconImageUri = zza.a(parcel, header, Uri.CREATOR);
        break;
      case 5:
        iconImageUrl = zza.q(parcel, header);
        break;
      case 6:
        // The player read here is passed to the EventEntity constructor, which wraps it in another
        // PlayerEntity.
        player = zza.a(parcel, header, PlayerEntity.CREATOR);
        break;
      case 7:
        value = zza.i(parcel, header);
        break;
      case 8:
        formattedValue = zza.q(parcel, header);
        break;
      case 9:
        visible = zza.c(parcel, header);
      }
    }
    // Ending past end throws instead of returning an entity.
    if (parcel.dataPosition() != end)
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    return new EventEntity(versionCode, eventId, name, description, iconImageUri, iconImageUrl, player, value, formattedValue, visible);
  }

  public EventEntity[] jp(int size)
  {
    return new EventEntity[size];
  }

  public Object[] newArray(int size)
  {
    return jp(size);
  }
}
