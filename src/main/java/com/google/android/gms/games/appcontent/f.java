package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class f
  implements Parcelable.Creator
{
  /**
   * Only name (1), value (2) and version (1000) are written, and fA must read them under the same
   * ids.
   */
  static void a(AppContentTupleEntity entity, Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, entity.getName(), false);
    SafeParcelWriter.writeString(parcel, 2, entity.getValue(), false);
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return fA(parcel);
  }

  public AppContentTupleEntity fA(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    String value = null;
    int versionCode = 0;
    // Fields missing from the parcel stay null, and versionCode stays 0 if id 1000 is absent.
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1000:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 1:
        name = SafeParcelReader.createString(parcel, header);
        break;
      case 2:
        value = SafeParcelReader.createString(parcel, header);
      }
    }
    // Throws when the loop ran past end instead of stopping exactly on it.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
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
