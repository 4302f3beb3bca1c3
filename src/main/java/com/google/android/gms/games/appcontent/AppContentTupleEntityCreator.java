/*
 * Parcels an AppContentTupleEntity, which is a name and value string pair plus a version code, in
 * the safe-parcel layout. writeToParcel frames the fields in one object header, and readFromParcel
 * walks that object's fields by id up to its end and constructs the entity. The Parcelable.Creator
 * methods forward to these.
 */
package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AppContentTupleEntityCreator
  implements Parcelable.Creator
{
  /**
   * Only name (1), value (2) and version (1000) are written, and readFromParcel must read them under the same
   * ids.
   */
  static void writeToParcel(AppContentTupleEntity entity, Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, entity.getName(), false);
    SafeParcelWriter.writeString(parcel, 2, entity.getValue(), false);
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }

  public AppContentTupleEntity readFromParcel(Parcel parcel)
  {
    // Fields are matched by id until end, so a missing name or value stays null and a missing
    // version stays 0.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String name = null;
    String value = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // Other ids are skipped by their size, which leaves the loop at the next field header.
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
    // Running past end means a field size was larger than the object, and this is reported as
    // ParseException.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    return new AppContentTupleEntity(versionCode, name, value);
  }

  public AppContentTupleEntity[] createArray(int size)
  {
    return new AppContentTupleEntity[size];
  }

  public Object[] newArray(int size)
  {
    return createArray(size);
  }
}
