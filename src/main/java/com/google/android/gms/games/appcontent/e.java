package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

import java.util.ArrayList;

public class e
  implements Parcelable.Creator
{
  /**
   * Ids 2, 11, 12 and 13 are unused. The version (1000) is written between 7 and 8, which does no
   * harm because the reader dispatches by id, not by position.
   */
  static void a(AppContentSectionEntity entity, Parcel parcel, int flags)
  {
    int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1, entity.getActions(), false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 3, entity.Ky(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 4, entity.Ke(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 5, entity.getExtras(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 6, entity.Kq(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 7, entity.getTitle(), false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 8, entity.getType(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 9, entity.getId(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 10, entity.Kz(), false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 14, entity.Ko(), false);
    com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return fz(parcel);
  }

  /**
   * Mirrors a(): each id must map to the same field. For the lists at 1, 3 and 14, it must also
   * use the element CREATOR matching the writer's entities.
   */
  public AppContentSectionEntity fz(Parcel parcel)
  {
    int end = zza.aQ(parcel);
    ArrayList actions = null;
    ArrayList cards = null;
    String value4 = null;
    Bundle extras = null;
    String value6 = null;
    String title = null;
    String type = null;
    String id = null;
    String value10 = null;
    ArrayList annotations = null;
    int versionCode = 0;
    // A field missing from the parcel leaves its variable null, so the entity can receive null
    // lists rather than empty ones. versionCode stays 0 if id 1000 is absent.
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
        actions = zza.c(parcel, header, AppContentActionEntity.CREATOR);
        break;
      case 3:
        cards = zza.c(parcel, header, AppContentCardEntity.CREATOR);
        break;
      case 4:
        value4 = zza.q(parcel, header);
        break;
      case 5:
        extras = zza.s(parcel, header);
        break;
      case 6:
        value6 = zza.q(parcel, header);
        break;
      case 7:
        title = zza.q(parcel, header);
        break;
      case 8:
        type = zza.q(parcel, header);
        break;
      case 9:
        id = zza.q(parcel, header);
        break;
      case 10:
        value10 = zza.q(parcel, header);
        break;
      case 14:
        annotations = zza.c(parcel, header, AppContentAnnotationEntity.CREATOR);
      }
    }
    // Ending past end throws rather than building the entity from overread data.
    if (parcel.dataPosition() != end)
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    return new AppContentSectionEntity(versionCode, actions, cards, value4, extras, value6, title, type, id, value10, annotations);
  }

  public AppContentSectionEntity[] jn(int size)
  {
    return new AppContentSectionEntity[size];
  }

  public Object[] newArray(int size)
  {
    return jn(size);
  }
}
