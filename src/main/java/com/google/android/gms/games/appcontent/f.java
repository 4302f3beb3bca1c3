package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class f
  implements Parcelable.Creator
{
  /**
   * Only name (1), value (2) and version (1000) are written, and fA must read them under the same
   * ids.
   */
  static void a(AppContentTupleEntity entity, Parcel parcel, int flags)
  {
    int start = com.google.android.gms.common.internal.safeparcel.a.aR(parcel);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 1, entity.getName(), false);
    com.google.android.gms.common.internal.safeparcel.a.a(parcel, 2, entity.getValue(), false);
    com.google.android.gms.common.internal.safeparcel.a.c(parcel, 1000, entity.getVersionCode());
    com.google.android.gms.common.internal.safeparcel.a.J(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return fA(parcel);
  }

  public AppContentTupleEntity fA(Parcel parcel)
  {
    int end = zza.aQ(parcel);
    String name = null;
    String value = null;
    int versionCode = 0;
    // Fields missing from the parcel stay null, and versionCode stays 0 if id 1000 is absent.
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
        name = zza.q(parcel, header);
        break;
      case 2:
        value = zza.q(parcel, header);
      }
    }
    // Throws when the loop ran past end instead of stopping exactly on it.
    if (parcel.dataPosition() != end)
      throw new zza.zza_2("Overread allowed size end=" + end, parcel);
    return new AppContentTupleEntity(versionCode, name, value);
  }

  public AppContentTupleEntity[] jo(int size)
  {
    return new AppContentTupleEntity[size];
  }

  public Object[] newArray(int size)
  {
    return jo(size);
  }
}
