/*
 * Moves a condition entity in and out of a Parcel in the safe-parcel format. writeToParcel wraps
 * three strings, a Bundle and the version code in one object header. readFromParcel walks that
 * object's fields by id until its end and builds a new AppContentConditionEntity. createFromParcel
 * and newArray are the Parcelable.Creator entry points and only forward to readFromParcel and
 * createArray.
 */
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AppContentConditionEntityCreator
  implements Parcelable.Creator
{
  /**
   * Writes fields 1 to 4 and the version under id 1000. readFromParcel reads them back by the same ids, so an
   * id changed here must also change there.
   */
  static void writeToParcel(AppContentConditionEntity entity, Parcel parcel, int flags)
  {
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, entity.Kt(), false);
    SafeParcelWriter.writeString(parcel, 2, entity.Ku(), false);
    SafeParcelWriter.writeString(parcel, 3, entity.Kv(), false);
    SafeParcelWriter.writeBundle(parcel, 4, entity.Kw(), false);
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }

  public AppContentConditionEntity readFromParcel(Parcel parcel)
  {
    // end marks where this object's data stops, and fields are read by id until then, so their
    // order in the parcel does not matter; any field never seen keeps its null or 0 default.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String value1 = null;
    String value2 = null;
    String value3 = null;
    Bundle bundle = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // Unknown ids are skipped by their recorded size, so a parcel carrying extra fields still
        // parses.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1000:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 1:
        value1 = SafeParcelReader.createString(parcel, header);
        break;
      case 2:
        value2 = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        value3 = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        bundle = SafeParcelReader.createBundle(parcel, header);
      }
    }
    // A field whose size ran past end leaves the position beyond it, and that is reported as a
    // ParseException instead of returning an entity.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    return new AppContentConditionEntity(versionCode, value1, value2, value3, bundle);
  }

  public AppContentConditionEntity[] createArray(int size)
  {
    return new AppContentConditionEntity[size];
  }

  public Object[] newArray(int size)
  {
    return createArray(size);
  }
}
