/*
 * Converts AppContentSectionEntity to and from a Parcel using the safe-parcel layout.
 * writeToParcel puts three typed lists, six strings, a Bundle and the version code into one framed
 * object. readFromParcel reads those fields back by id and passes them to the entity constructor,
 * rebuilding each list through the CREATOR of its element entity. createFromParcel and newArray
 * only forward to readFromParcel and createArray for the Parcelable.Creator contract.
 */
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;

public class AppContentSectionEntityCreator
  implements Parcelable.Creator
{
  static void writeToParcel(AppContentSectionEntity entity, Parcel parcel, int flags)
  {
    // Everything written up to finishObjectHeader(parcel, start) is counted in this object's size.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeTypedList(parcel, 1, entity.getActions(), false);
    SafeParcelWriter.writeTypedList(parcel, 3, entity.getCards(), false);
    SafeParcelWriter.writeString(parcel, 4, entity.Ke(), false);
    SafeParcelWriter.writeBundle(parcel, 5, entity.getExtras(), false);
    SafeParcelWriter.writeString(parcel, 6, entity.Kq(), false);
    SafeParcelWriter.writeString(parcel, 7, entity.getTitle(), false);
    // The version is written between ids 7 and 8, which does no harm because the reader dispatches
    // on the id, not on the position.
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.writeString(parcel, 8, entity.getType(), false);
    SafeParcelWriter.writeString(parcel, 9, entity.getId(), false);
    SafeParcelWriter.writeString(parcel, 10, entity.Kz(), false);
    // Ids 2 and 11 to 13 are not written here; if a parcel carries them, the default branch in
    // readFromParcel skips them.
    SafeParcelWriter.writeTypedList(parcel, 14, entity.getAnnotations(), false);
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }

  /**
   * Mirrors writeToParcel(): each id must map to the same field. For the lists at 1, 3 and 14, it must also
   * use the element CREATOR matching the writer's entities.
   */
  public AppContentSectionEntity readFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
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
    // Every local starts at null (the version at 0) and stays so if its id never appears, so the
    // entity may get null lists, strings or extras.
    int versionCode = 0;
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
        actions = SafeParcelReader.createTypedList(parcel, header, AppContentActionEntity.CREATOR);
        break;
      case 3:
        cards = SafeParcelReader.createTypedList(parcel, header, AppContentCardEntity.CREATOR);
        break;
      case 4:
        value4 = SafeParcelReader.createString(parcel, header);
        break;
      case 5:
        extras = SafeParcelReader.createBundle(parcel, header);
        break;
      case 6:
        value6 = SafeParcelReader.createString(parcel, header);
        break;
      case 7:
        title = SafeParcelReader.createString(parcel, header);
        break;
      case 8:
        type = SafeParcelReader.createString(parcel, header);
        break;
      case 9:
        id = SafeParcelReader.createString(parcel, header);
        break;
      case 10:
        value10 = SafeParcelReader.createString(parcel, header);
        break;
      case 14:
        annotations = SafeParcelReader.createTypedList(parcel, header, AppContentAnnotationEntity.CREATOR);
      }
    }
    // Reading past the object's end raises ParseException rather than returning a partly read
    // section.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    // The arguments are the version followed by the fields in id order 1, 3, 4, 5, 6, 7, 8, 9, 10
    // and 14; reordering these locals would silently swap strings of the same type.
    return new AppContentSectionEntity(versionCode, actions, cards, value4, extras, value6, title, type, id, value10, annotations);
  }

  public AppContentSectionEntity[] createArray(int size)
  {
    return new AppContentSectionEntity[size];
  }

  public Object[] newArray(int size)
  {
    return createArray(size);
  }
}
